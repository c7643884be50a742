/*
 * Carries an edited-message draft, made of a message UId and its text content, and converts it to
 * and from the native EditedMessageDraft and a two-key Map. A null native object or null map
 * leaves both fields null.
 */
package cn.rongcloud.im.wrapper.messages;

import io.rong.imlib.model.EditedMessageDraft;

import java.util.HashMap;
import java.util.Map;

public class RCIMIWEditedMessageDraft {
    private String messageUId;
    private String content;

    public RCIMIWEditedMessageDraft() {
    }

    public RCIMIWEditedMessageDraft(String messageUId, String content) {
        this.messageUId = messageUId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getMessageUId() {
        return messageUId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
    }

    public Map<String, Object> toMap(){
        Map<String, Object> data = new HashMap<>();
        data.put("messageUId", messageUId);
        data.put("content", content);
        return data;
    }

    public RCIMIWEditedMessageDraft(EditedMessageDraft editedMessageDraft){
        if (editedMessageDraft == null) return;
        this.messageUId = editedMessageDraft.getMessageUId();
        this.content = editedMessageDraft.getContent();
    }

    public EditedMessageDraft toNative(){
        // Both fields are passed through unchanged, including nulls.
        return new EditedMessageDraft(this.messageUId, this.content);
    }

    public RCIMIWEditedMessageDraft(Map<String, Object> data){
        if (data == null) return;
        this.messageUId = (String) data.get("messageUId");
        // A value that is not a String under either key throws ClassCastException.
        this.content = (String) data.get("content");
    }

}
