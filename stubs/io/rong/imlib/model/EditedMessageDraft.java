// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.imlib.model;

public class EditedMessageDraft {
    private final String messageUId;
    private final String content;

    public EditedMessageDraft(String messageUId, String content) {
        this.messageUId = messageUId;
        this.content = content;
    }

    public String getMessageUId() {
        return messageUId;
    }

    public String getContent() {
        return content;
    }
}
