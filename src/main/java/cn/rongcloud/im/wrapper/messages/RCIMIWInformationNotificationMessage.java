/*
 * Wraps an information notification that has one text field. It is built from a native Message
 * whose content must be an InformationNotificationMessage, or from a Map with a message key, and
 * turns back into a Map through toMap.
 */
package cn.rongcloud.im.wrapper.messages;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class RCIMIWInformationNotificationMessage extends RCIMIWMessage {
    private String message;

    public RCIMIWInformationNotificationMessage() {
    }

    public String getMessage() {
        return message;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        data.put("message", message);
        // Superclass entries are added after message, so a parent key of the same name would
        // override it.
        data.putAll(super.toMap());
        return data;
    }

    public RCIMIWInformationNotificationMessage(Map<String, Object> data){
        super(data);

        // Set after the superclass constructor runs, so this type replaces whatever the superclass
        // assigned.
        this.messageType = RCIMIWMessageType.INFORMATION_NOTIFICATION;
        this.message = (String) data.get("message");
    }

    public RCIMIWInformationNotificationMessage(Message nativeMessage){
        super(nativeMessage);

        this.messageType = RCIMIWMessageType.INFORMATION_NOTIFICATION;
        InformationNotificationMessage messageContent = (InformationNotificationMessage) nativeMessage.getContent();

        this.message = messageContent.getMessage();
    }
}
