/*
 * Gathers the parameters for modifying a sent message: the target UId and the replacement content
 * as a wrapper message. The Map constructor accepts the message under either the message key or
 * the messageContent key. toNative converts the wrapper message to a native Message and passes
 * only its content to ModifyMessageParams.
 */
package cn.rongcloud.im.wrapper.messages;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.params.ModifyMessageParams;

import java.util.Map;

public class RCIMIWModifyMessageParams {
    private String messageUId;
    private RCIMIWMessage message;

    public RCIMIWModifyMessageParams() {
    }

    public RCIMIWMessage getMessage() {
        return message;
    }

    public String getMessageUId() {
        return messageUId;
    }

    public void setMessage(RCIMIWMessage message) {
        this.message = message;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
    }

    public RCIMIWModifyMessageParams(String messageUId, RCIMIWMessage message) {
        this.messageUId = messageUId;
        this.message = message;
    }

    public RCIMIWModifyMessageParams(Map<String, Object> data){
        if (data == null) return;
        this.messageUId = (String) data.get("messageUId");
        // message takes priority; messageContent is read only when message is absent or null.
        if (data.get("message") != null) {
            message = RCIMIWMessageConverter.convertMessage((Map<String, Object>)data.get("message"));
        }else if (data.get("messageContent") != null){
            // 兼容以 messageContent 键传入的消息
            message = RCIMIWMessageConverter.convertMessage((Map<String, Object>)data.get("messageContent"));
        }
    }

    public ModifyMessageParams toNative(){
        io.rong.imlib.model.Message nativeMessage= RCIMIWMessageConverter.convertMessage(this.message);
        MessageContent nativeContent = null;
        // If no native Message comes back, the native params are built with null content.
        if (nativeMessage != null){
            nativeContent = nativeMessage.getContent();
        }
        return new ModifyMessageParams(this.messageUId, nativeContent);
    }


}
