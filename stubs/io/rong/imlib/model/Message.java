// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.imlib.model;

public class Message {
    private MessageContent content;

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }
}
