/*
 * Carries the conversation type, target, channel and message UIds for a reference-message refresh.
 * It can be rebuilt from a map like the one RCIMIWRefreshReferenceMessageConverter.convertParams
 * produces.
 */
package cn.rongcloud.im.wrapper.messages;

import cn.rongcloud.im.wrapper.constants.RCIMIWConversationType;

import java.util.List;
import java.util.Map;

/**
 * Parameters for RefreshReferenceMessage.
 */
public class RCIMIWRefreshReferenceMessageParams {

    private RCIMIWConversationType conversationType;
    private String targetId;
    private String channelId;
    private List<String> messageUIds;

    public RCIMIWRefreshReferenceMessageParams() {}

    public String getChannelId() {
        return channelId;
    }

    public RCIMIWConversationType getConversationType() {
        return conversationType;
    }

    public List<String> getMessageUIds() {
        return messageUIds;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setConversationType(RCIMIWConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setMessageUIds(List<String> messageUIds) {
        this.messageUIds = messageUIds;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * A null map leaves every field null. A missing conversationType key leaves the type null,
     * which makes convertToNative return null.
     */
    public RCIMIWRefreshReferenceMessageParams(Map<String, Object> imMap) {
        if (imMap == null) {
            return;
        }
        if (imMap.get("conversationType") != null) {
            // The number must be a valid ordinal of RCIMIWConversationType, for example 1 selects
            // values()[1]. Any Number type is accepted and truncated by intValue.
            this.conversationType =
                    RCIMIWConversationType.values()[
                            ((Number) imMap.get("conversationType")).intValue()];
        }
        this.targetId = (String) imMap.get("targetId");
        this.channelId = (String) imMap.get("channelId");
        this.messageUIds = (List<String>) imMap.get("messageUIds");
    }
}
