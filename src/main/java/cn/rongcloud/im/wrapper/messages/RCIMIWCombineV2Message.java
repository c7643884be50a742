/*
 * Holds a combined-forward V2 message on the wrapper side and moves it between a native Message, a
 * plain Map, and the setters used by RCIMIWCombineV2Converter. The native constructor copies the
 * conversation type, name and summary lists, count, jsonMsgKey and media URIs. It fills msgList
 * with an empty list when a jsonMsgKey exists, and otherwise with entries parsed from the native
 * messages field. toMap and the Map constructor mirror each other, encoding
 * combineConversationType by enum ordinal and msgList as a list of maps.
 */
package cn.rongcloud.im.wrapper.messages;

import cn.rongcloud.im.wrapper.constants.RCIMIWConversationType;
import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;
import cn.rongcloud.im.wrapper.conversation.RCIMIWConversationConverter;

import io.rong.imlib.model.Message;
import io.rong.message.CombineV2Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RCIMIWCombineV2Message extends RCIMIWMediaMessage {
    /**
     * Stored as the wrapper enum. In map form it travels as its ordinal.
     */
    private RCIMIWConversationType combineConversationType;

    private List<String> summaryList;

    private List<String> nameList;

    /**
     * 0 means unset, in which case convertToNative uses the number of converted message maps
     * instead.
     */
    private int msgNum;

    /**
     * When non-empty, the native constructor leaves msgList empty, and convertToNative sets this
     * value as both the key and the name.
     */
    private String jsonMsgKey;

    /**
     * Null when nothing was supplied or parsed. It is an empty list when built from a native
     * message that has a jsonMsgKey.
     */
    private List<RCIMIWCombineMsgInfo> msgList;

    public RCIMIWCombineV2Message() {
    }

    public RCIMIWConversationType getCombineConversationType() {
        return combineConversationType;
    }

    public String getJsonMsgKey() {
        return jsonMsgKey;
    }

    public List<RCIMIWCombineMsgInfo> getMsgList() {
        return msgList;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public List<String> getSummaryList() {
        return summaryList;
    }

    public void setCombineConversationType(RCIMIWConversationType combineConversationType) {
        this.combineConversationType = combineConversationType;
    }

    public void setJsonMsgKey(String jsonMsgKey) {
        this.jsonMsgKey = jsonMsgKey;
    }

    public void setMsgList(List<RCIMIWCombineMsgInfo> msgList) {
        this.msgList = msgList;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public void setSummaryList(List<String> summaryList) {
        this.summaryList = summaryList;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        // Left out when null, so the Map constructor leaves the field null.
        if (combineConversationType != null)
            data.put("combineConversationType", combineConversationType.ordinal());
        data.put("summaryList", summaryList);
        data.put("nameList", nameList);
        data.put("msgNum", msgNum);
        data.put("jsonMsgKey", jsonMsgKey);

        // 序列化 msgList 为 List<Map<String, Object>>，保留完整的嵌套消息结构
        if (msgList != null) {
            List<Map<String, Object>> msgListData = new ArrayList<>(msgList.size());
            for (RCIMIWCombineMsgInfo msgInfo : msgList) {
                // Each entry serializes itself, and the Map constructor reverses this with new
                // RCIMIWCombineMsgInfo(map).
                msgListData.add(msgInfo.toMap());
            }
            data.put("msgList", msgListData);
        }

        data.put("messageType", RCIMIWMessageType.COMBINE_V2.ordinal());

        // Parent entries are added last, so any key also written by the superclass overrides the
        // value set here.
        data.putAll(super.toMap());
        return data;
    }

    public RCIMIWCombineV2Message(Message nativeMessage) {
        super(nativeMessage);
        this.messageType = RCIMIWMessageType.COMBINE_V2;
        // The native content must be a CombineV2Message; any other type throws ClassCastException.
        CombineV2Message messageContent = (CombineV2Message) nativeMessage.getContent();
        this.combineConversationType = RCIMIWConversationConverter.convertConversationType(messageContent.getConversationType());
        this.summaryList = messageContent.getSummaryList();
        this.nameList = messageContent.getNameList();
        this.msgNum = messageContent.getMsgNum();
        this.jsonMsgKey = messageContent.getJsonMsgKey();

        if (messageContent.getLocalPath() != null) {
            this.local = messageContent.getLocalPath().toString();
        }
        if (messageContent.getMediaUrl() != null) {
            this.remote = messageContent.getMediaUrl().toString();
        }

        if(jsonMsgKey != null && !jsonMsgKey.isEmpty()) {
            // 存在 jsonMsgKey 时，msgList 置为空列表
            this.msgList = new ArrayList<>();
        } else {
            // 尝试解析Native CombineV2Message 中所有消息
            List<RCIMIWCombineMsgInfo> parsedMsgList = RCIMIWCombineV2Converter.extractMsgListFromNative(messageContent);
            // An empty parse leaves msgList null rather than an empty list.
            if (parsedMsgList != null && !parsedMsgList.isEmpty()) {
                this.msgList = new ArrayList<>(parsedMsgList);
            }
        }

    }

    public RCIMIWCombineV2Message(Map<String, Object> data) {
        super(data);

        this.messageType = RCIMIWMessageType.COMBINE_V2;

        // 解析 combineConversationType
        if (data.get("combineConversationType") != null) {
            // The ordinal is range-checked, so -1 or a value past the last constant leaves the
            // type null instead of throwing.
            int conversationTypeOrdinal = ((Number) data.get("combineConversationType")).intValue();
            RCIMIWConversationType[] conversationTypes = RCIMIWConversationType.values();
            if (conversationTypeOrdinal >= 0 && conversationTypeOrdinal < conversationTypes.length) {
                this.combineConversationType = conversationTypes[conversationTypeOrdinal];
            }
        }

        // 解析 summaryList
        this.summaryList = (List<String>) data.get("summaryList");

        // 解析 nameList
        this.nameList = (List<String>) data.get("nameList");

        // 解析 msgNum
        if (data.get("msgNum") != null) {
            // Any Number is accepted and narrowed to int.
            this.msgNum = ((Number) data.get("msgNum")).intValue();
        }

        // 解析 jsonMsgKey
        this.jsonMsgKey = (String) data.get("jsonMsgKey");

        // 解析 msgList 并转换为 RCIMIWCombineMsgInfo 列表
        List<Map<String, Object>> msgListData = (List<Map<String, Object>>) data.get("msgList");
        // A missing msgList key keeps the field null. Otherwise each map becomes a new
        // RCIMIWCombineMsgInfo, in list order.
        if (msgListData != null) {
            this.msgList = new ArrayList<>();
            for (Map<String, Object> msgMap : msgListData) {
                this.msgList.add(new RCIMIWCombineMsgInfo(msgMap));
            }
        }
    }
}
