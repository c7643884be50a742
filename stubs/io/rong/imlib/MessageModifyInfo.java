// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.imlib;

import io.rong.imlib.model.MessageContent;

public class MessageModifyInfo {
    public enum MessageModifyStatus {
        SUCCESS, UPDATING, FAILED;

        public int getValue() {
            return ordinal();
        }
    }

    private final long timestamp;
    private final MessageModifyStatus status;
    private final MessageContent content;

    public MessageModifyInfo(long timestamp, MessageModifyStatus status, MessageContent content) {
        this.timestamp = timestamp;
        this.status = status;
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MessageModifyStatus getStatus() {
        return status;
    }

    public MessageContent getContent() {
        return content;
    }
}
