// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.imlib.model;

public class MessageResult {
    public enum Code {
        SUCCESS, FAILED;

        public int getValue() {
            return ordinal();
        }
    }

    private final String messageUId;
    private final Message message;
    private final Code code;

    public MessageResult(String messageUId, Message message, Code code) {
        this.messageUId = messageUId;
        this.message = message;
        this.code = code;
    }

    public String getMessageUId() {
        return messageUId;
    }

    public Message getMessage() {
        return message;
    }

    public Code getCode() {
        return code;
    }
}
