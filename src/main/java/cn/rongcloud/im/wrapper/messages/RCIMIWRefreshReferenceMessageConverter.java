/*
 * Static conversions for refreshing referenced messages. Wrapper parameters become native
 * RefreshReferenceMessageParams, native MessageResult objects become RCIMIWMessageResult, and both
 * wrapper types convert to and from string-keyed maps. The map conversions delegate to the map
 * constructors and toMap of those types, while the native conversion builds a
 * ConversationIdentifier itself. The private constructor keeps the class from being instantiated.
 */
package cn.rongcloud.im.wrapper.messages;

import cn.rongcloud.im.wrapper.constants.RCIMIWConversationType;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.MessageResult;
import io.rong.imlib.params.RefreshReferenceMessageParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RCIMIWRefreshReferenceMessageConverter {

    private RCIMIWRefreshReferenceMessageConverter() {}

    public static RefreshReferenceMessageParams convertToNative(
            RCIMIWRefreshReferenceMessageParams param) {
        // No identifier can be built without a conversation type, so null is returned instead of
        // native params.
        if (param == null || param.getConversationType() == null) {
            return null;
        }
        // The conversation type is mapped through its getType value, and a null channel becomes an
        // empty string before the identifier is obtained.
        return new RefreshReferenceMessageParams(
                ConversationIdentifier.obtain(
                        Conversation.ConversationType.setValue(
                                param.getConversationType().getType()),
                        param.getTargetId(),
                        param.getChannelId() == null ? "" : param.getChannelId()),
                param.getMessageUIds());
    }

    public static RCIMIWMessageResult convertResult(MessageResult result) {
        return result == null ? null : new RCIMIWMessageResult(result);
    }

    /**
     * Null input gives an empty list rather than null. Null entries are dropped, so [r1, null, r2]
     * yields two results.
     */
    public static List<RCIMIWMessageResult> convertResults(List<MessageResult> messageResults) {
        if (messageResults == null) {
            return new ArrayList<>();
        }
        List<RCIMIWMessageResult> rcimiwMessageResults = new ArrayList<>(messageResults.size());
        for (MessageResult result : messageResults) {
            RCIMIWMessageResult rcimiwMessageResult = convertResult(result);
            if (rcimiwMessageResult != null) {
                rcimiwMessageResults.add(rcimiwMessageResult);
            }
        }
        return rcimiwMessageResults;
    }

    public static Map<String, Object> convertParams(RCIMIWRefreshReferenceMessageParams params) {
        if (params == null) {
            return null;
        }
        Map<String, Object> ret = new HashMap<>();
        // The conversation type is stored as its enum ordinal, which is the index the map
        // constructor of RCIMIWRefreshReferenceMessageParams reads back through values().
        ret.put(
                "conversationType",
                params.getConversationType() == null
                        ? null
                        : params.getConversationType().ordinal());
        ret.put("targetId", params.getTargetId());
        ret.put("channelId", params.getChannelId());
        ret.put("messageUIds", params.getMessageUIds());
        return ret;
    }

    public static RCIMIWMessageResult convertResult(Map<String, Object> imMap) {
        return imMap == null ? null : new RCIMIWMessageResult(imMap);
    }

    public static Map<String, Object> convertResult(RCIMIWMessageResult messageResult) {
        return messageResult == null ? null : messageResult.toMap();
    }

    public static RCIMIWRefreshReferenceMessageParams convertParams(Map<String, Object> imMap) {
        return imMap == null ? null : new RCIMIWRefreshReferenceMessageParams(imMap);
    }
}
