/*
 * Holds the outcome for one message: its UId, the wrapper message and a numeric code. It is
 * converted from the native MessageResult or from a Map, and back to a Map whose message entry is
 * produced by RCIMIWMessageConverter.convertIWMessage.
 */
package cn.rongcloud.im.wrapper.messages;

import io.rong.imlib.model.MessageResult;

import java.util.HashMap;
import java.util.Map;

public class RCIMIWMessageResult {

    private String messageUId;
    private RCIMIWMessage message;
    private int code;

    public RCIMIWMessageResult() {
    }

    public int getCode() {
        return code;
    }

    public RCIMIWMessage getMessage() {
        return message;
    }

    public String getMessageUId() {
        return messageUId;
    }

    public Map<String, Object> toMap(){
        Map<String, Object> data = new HashMap<>();
        data.put("messageUId", messageUId);
        if (message != null) {
            // Omitted when there is no message, so the Map constructor then leaves message null.
            data.put("message", RCIMIWMessageConverter.convertIWMessage(this.message));
        }
        data.put("code", this.code);
        return data;
    }

    public RCIMIWMessageResult(MessageResult messageResult){
        if (messageResult == null) return;

        this.messageUId = messageResult.getMessageUId();
        this.message = RCIMIWMessageConverter.convertMessage(messageResult.getMessage());
        // A null native code is stored as 0, the same default the Map constructor uses when code
        // is absent.
        this.code = messageResult.getCode() == null ? 0 : messageResult.getCode().getValue();
    }

    public RCIMIWMessageResult(Map<String, Object> data){
        if (data == null) return;

        this.messageUId = (String) data.get("messageUId");
        if (data.get("message")!= null) {
            this.message = RCIMIWMessageConverter.convertMessage((Map<String, Object>)data.get("message"));
        }
        Number codeNumber = (Number) data.get("code");
        this.code = codeNumber == null ? 0 : codeNumber.intValue();
    }
}
