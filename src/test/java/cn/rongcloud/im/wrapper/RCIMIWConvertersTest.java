/*
 * Checks that the wrapper's map-based RCIMIW types and converters turn into the IM SDK's native
 * types and back without losing data. Each test builds its input from Map literals, converts it to
 * native objects, and reads fields there. It then goes back again and checks that toMap of an
 * object rebuilt from a map equals that map. The helpers info and entry build an
 * information-notification message: info in the wrapper's message-map form, and entry in the form
 * used for one item of a combined message, with a fixed targetId and timestamp.
 */
package cn.rongcloud.im.wrapper;

import static org.junit.Assert.*;

import android.net.Uri;
import cn.rongcloud.im.wrapper.constants.*;
import cn.rongcloud.im.wrapper.messages.*;
import cn.rongcloud.im.wrapper.readreceipt.RCIMIWReadReceiptUsersOption;
import cn.rongcloud.im.wrapper.robot.*;
import io.rong.imlib.MessageModifyInfo;
import io.rong.imlib.model.*;
import io.rong.imlib.params.*;
import io.rong.message.*;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric provides a working android.net.Uri. Without it, plain JVM unit tests only have
 * android classes whose methods throw.
 */
@RunWith(RobolectricTestRunner.class)
public class RCIMIWConvertersTest {

    /**
     * The message type is given as the ordinal of RCIMIWMessageType, which is the number form the
     * converters read.
     */
    private static Map<String, Object> info(String text) {
        return Map.of("messageType", RCIMIWMessageType.INFORMATION_NOTIFICATION.ordinal(), "message", text);
    }

    /**
     * Must match what RCIMIWCombineMsgInfo.toMap produces key for key, because combineV2 compares
     * the round-tripped list with these maps using equals. An extra or missing key, or 5 stored as
     * an int instead of a long, would fail it.
     */
    private static Map<String, Object> entry(String from, String text) {
        return Map.of("fromUserId", from, "targetId", "t", "timestamp", 5L, "objectName", "InformationNotificationMessage",
                "content", Map.of("message", text));
    }

    @Test
    public void combineV2() {
        List<Object> entries = List.of(entry("a", "hi"), entry("b", "yo"));
        // combineConversationType 1 is expected to come out as GROUP, whose native value is 2. So
        // the number in the map is the wrapper's own, not the native value.
        RCIMIWCombineV2Message iw = new RCIMIWCombineV2Message(Map.of("combineConversationType", 1,
                "local", "file:///l", "remote", "https://r/x", "msgList", entries));
        CombineV2Message n = RCIMIWCombineV2Converter.convertToNative(null, iw);
        // msgNum counts the two entries in msgList.
        assertEquals(2, n.getMsgNum());
        assertEquals(Conversation.ConversationType.GROUP, n.getConversationType());
        assertEquals(Uri.parse("file:///l"), n.getLocalPath());
        assertEquals(Uri.parse("https://r/x"), n.getMediaUrl());

        RCIMIWCombineV2Message back = RCIMIWCombineV2Converter.convertFromNative(n);
        // Converting back must reproduce each original entry map exactly.
        assertEquals(entries, back.getMsgList().stream().map(RCIMIWCombineMsgInfo::toMap).collect(Collectors.toList()));
        // The map constructor and toMap must read and write the same keys, so toMap of a copy
        // built from toMap is unchanged.
        assertEquals(back.toMap(), new RCIMIWCombineV2Message(back.toMap()).toMap());

        // With no entries and only a JSON key, conversion still gives a message, and the key ends
        // up as the native name.
        RCIMIWCombineV2Message keyOnly = new RCIMIWCombineV2Message();
        keyOnly.setJsonMsgKey("k");
        assertEquals("k", RCIMIWCombineV2Converter.convertToNative(null, keyOnly).getName());
        // A single entry with no fields makes the whole conversion give null rather than a partial
        // message.
        RCIMIWCombineV2Message invalid = new RCIMIWCombineV2Message();
        invalid.setMsgList(List.of(new RCIMIWCombineMsgInfo()));
        assertNull(RCIMIWCombineV2Converter.convertToNative(null, invalid));

        // One full entry map becomes a native Message whose content is rebuilt from objectName and
        // the content map.
        Message one = RCIMIWCombineV2Converter.buildMessageFromCombineInfoWithFullMap(new RCIMIWCombineMsgInfo(entry("a", "hi")));
        assertEquals("hi", ((InformationNotificationMessage) one.getContent()).getMessage());
    }

    @Test
    public void informationNotification() {
        // Wrapper map to wrapper message to native Message, then back to a wrapper message; the
        // text must survive all three steps.
        Message n = RCIMIWMessageConverter.convertMessage(RCIMIWMessageConverter.convertMessage(info("hi")));
        assertEquals("hi", ((RCIMIWInformationNotificationMessage) RCIMIWMessageConverter.convertMessage(n)).getMessage());
    }

    @Test
    public void modification() {
        // The new content is given in wrapper map form and must arrive as a native
        // InformationNotificationMessage.
        ModifyMessageParams p = new RCIMIWModifyMessageParams(Map.of("messageUId", "u", "messageContent", info("new"))).toNative();
        assertEquals("u", p.getMessageUId());
        assertEquals("new", ((InformationNotificationMessage) p.getMessageContent()).getMessage());

        RCIMIWMessageModifyInfo modifyInfo = new RCIMIWMessageModifyInfo(
                new MessageModifyInfo(7, MessageModifyInfo.MessageModifyStatus.UPDATING, p.getMessageContent()));
        assertEquals(RCIMIWMessageModifyStatus.UPDATING, modifyInfo.getStatus());
        assertEquals(modifyInfo.toMap(), new RCIMIWMessageModifyInfo(modifyInfo.toMap()).toMap());
        // setValue(9) is expected to give SUCCESS for a number outside the known statuses.
        assertEquals(RCIMIWMessageModifyStatus.SUCCESS, RCIMIWMessageModifyStatus.setValue(9));

        // Native draft to wrapper, to map, to wrapper, to native: both constructors, toMap and
        // toNative must keep messageUId and content.
        EditedMessageDraft draft = new RCIMIWEditedMessageDraft(
                new RCIMIWEditedMessageDraft(new EditedMessageDraft("u", "c")).toMap()).toNative();
        assertEquals("u", draft.getMessageUId());
        assertEquals("c", draft.getContent());
    }

    @Test
    public void refreshReference() {
        // conversationType 1 is GROUP here too. The map has no channelId.
        RCIMIWRefreshReferenceMessageParams params = RCIMIWRefreshReferenceMessageConverter.convertParams(
                Map.of("conversationType", 1, "targetId", "t", "messageUIds", List.of("m")));
        RefreshReferenceMessageParams n = RCIMIWRefreshReferenceMessageConverter.convertToNative(params);
        assertEquals(RCIMIWConversationType.GROUP.getType(), n.getIdentifier().getType().getValue());
        assertEquals("t", n.getIdentifier().getTargetId());
        // A missing channelId becomes an empty string, not null.
        assertEquals("", n.getIdentifier().getChannelId());
        assertEquals(List.of("m"), n.getMessageUIds());
        // With the conversation type cleared, the whole conversion must give null.
        params.setConversationType(null);
        assertNull(RCIMIWRefreshReferenceMessageConverter.convertToNative(params));

        Message message = RCIMIWMessageConverter.convertMessage(RCIMIWMessageConverter.convertMessage(info("hi")));
        // Null items in the native list are dropped: two in, one out.
        List<RCIMIWMessageResult> results = RCIMIWRefreshReferenceMessageConverter.convertResults(
                Arrays.asList(null, new MessageResult("u", message, MessageResult.Code.FAILED)));
        assertEquals(1, results.size());
        Map<String, Object> map = RCIMIWRefreshReferenceMessageConverter.convertResult(results.get(0));
        // Native FAILED becomes code 1. The message is written back in the same map form that info
        // builds.
        assertEquals(Map.of("messageUId", "u", "message", info("hi"), "code", 1), map);
        // convertResult works both ways: map to result to map must give an equal map.
        assertEquals(map, RCIMIWRefreshReferenceMessageConverter.convertResult(RCIMIWRefreshReferenceMessageConverter.convertResult(map)));
    }

    @Test
    public void readReceiptOption() {
        // order 0 gives ASCENDING, and readStatus 1 given as a long gives UNREAD.
        RCIMIWReadReceiptUsersOption option = new RCIMIWReadReceiptUsersOption(Map.of("order", 0, "readStatus", 1L));
        assertEquals(RCIMIWReadReceiptOrder.ASCENDING, option.getOrder());
        assertEquals(RCIMIWReadReceiptStatus.UNREAD, option.getReadStatus());
        assertEquals(option.toMap(), new RCIMIWReadReceiptUsersOption(option.toMap()).toMap());

        // The double 0.0 and 4294967297 (2^32 + 1, which an int cast would turn into 1) are
        // expected to give DESCENDING and READ. Those are the other values from the ones 0 and 1
        // gave above, so these numbers are not simply cast to int.
        option = new RCIMIWReadReceiptUsersOption(Map.of("order", 0.0, "readStatus", 4294967297L));
        assertEquals(RCIMIWReadReceiptOrder.DESCENDING, option.getOrder());
        assertEquals(RCIMIWReadReceiptStatus.READ, option.getReadStatus());
    }

    @Test
    public void robots() {
        // Map to wrapper option to native option. Wrapper types 0 and 3 must come out as PRIVATE
        // and SYSTEM, and the other three fields pass through unchanged.
        ConversationsContainingRobotsOption n = RCIMIWRobotConverter.convertConversationsContainingRobotsOption(
                RCIMIWRobotConverter.convertConversationsContainingRobotsOption(
                        Map.of("timestamp", 5, "conversationTypes", List.of(0, 3), "count", 2, "topPriority", true)));
        assertEquals(List.of(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM), n.getConversationTypes());
        assertEquals(5, n.getTimestamp());
        assertEquals(2, n.getCount());
        assertTrue(n.isTopPriority());
        // An option with no types set gives an empty list, not null.
        assertEquals(List.of(), RCIMIWRobotConverter.convertConversationsContainingRobotsOption(
                new RCIMIWConversationsContainingRobotsOption()).getConversationTypes());

        // The null item is dropped, leaving one robot.
        List<RCIMIWRobotInfo> robots = RCIMIWRobotConverter.convertRobotInfoList(
                Arrays.asList(null, new RobotInfo("r", "n", "p", 1, "m", 2, 3)));
        assertEquals(1, robots.size());
        // Map.equals tells Integer from Long, so the times must come out as Long and robotType as
        // Integer.
        assertEquals(Map.of("robotId", "r", "name", "n", "portraitUri", "p", "robotType", 1, "metadata", "m",
                "createTime", 2L, "updateTime", 3L), RCIMIWRobotConverter.convertRobotInfoToMap(robots.get(0)));
    }

    @Test
    public void referenceInfo() {
        Map<String, Object> map = Map.of("senderId", "s", "messageUId", "u", "objectName", "InformationNotificationMessage", "content", info("hi"));
        // A full reference, with its content in wrapper message-map form, must round-trip
        // unchanged.
        assertEquals(map, new RCIMIWReferenceInfo(map).toMap());
        // When there is no content, the key is left out rather than written as null.
        assertFalse(new RCIMIWReferenceInfo(Map.of("senderId", "s")).toMap().containsKey("content"));
        // Content that lacks messageType is expected to be left out of the map as well.
        assertFalse(new RCIMIWReferenceInfo(Map.of("senderId", "s", "content", Map.of("message", "quoted notice"))).toMap().containsKey("content"));
    }
}
