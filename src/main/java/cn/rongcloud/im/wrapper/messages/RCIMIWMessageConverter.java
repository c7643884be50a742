/*
 * Picks a wrapper message class for three kinds of input (a map, a native Message or bare native
 * content) and turns wrapper messages back into native Messages or maps. Only the combine and
 * information-notification kinds are handled; any other kind yields null, or a Message with null
 * content.
 */
package cn.rongcloud.im.wrapper.messages;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CombineV2Message;
import io.rong.message.InformationNotificationMessage;

import java.util.Map;

/**
 * Converts wrapper messages to and from maps and native messages.
 */
public class RCIMIWMessageConverter {

    /** The objectName of each kind, for maps that carry no messageType. */
    private static final Map<String, RCIMIWMessageType> TYPES_BY_OBJECT_NAME = Map.of(
            "CombineV2Message", RCIMIWMessageType.COMBINE_V2,
            "InformationNotificationMessage", RCIMIWMessageType.INFORMATION_NOTIFICATION);

    /**
     * The kind comes from the "messageType" ordinal, else from "objectName". Null for an unknown
     * kind.
     */
    public static RCIMIWMessage convertMessage(Map<String, Object> data) {
        if (data == null) {
            return null;
        }
        Object ordinal = data.get("messageType");
        RCIMIWMessageType type = null;
        if (ordinal == null) {
            // For example, {objectName="CombineV2Message"} with no messageType picks COMBINE_V2.
            Object objectName = data.get("objectName");
            // Maps built with Map.of throw on a null key in get, so a map without objectName skips
            // the lookup and keeps type null.
            if (objectName != null) {
                type = TYPES_BY_OBJECT_NAME.get(objectName);
            }
        } else {
            // A non-Number messageType throws ClassCastException. Index 1 gives
            // INFORMATION_NOTIFICATION, while 5 or -1 are out of range and give null. When
            // messageType is present, objectName is not consulted.
            int index = ((Number) ordinal).intValue();
            RCIMIWMessageType[] types = RCIMIWMessageType.values();
            type = index >= 0 && index < types.length ? types[index] : null;
        }
        if (type == RCIMIWMessageType.COMBINE_V2) {
            return new RCIMIWCombineV2Message(data);
        }
        if (type == RCIMIWMessageType.INFORMATION_NOTIFICATION) {
            return new RCIMIWInformationNotificationMessage(data);
        }
        return null;
    }

    /**
     * The native Message's content is null when the conversion fails.
     */
    public static Message convertMessage(RCIMIWMessage message) {
        if (message == null) {
            return null;
        }
        MessageContent content = null;
        if (message instanceof RCIMIWCombineV2Message) {
            content = RCIMIWCombineV2Converter.convertToNative(null, (RCIMIWCombineV2Message) message);
        } else if (message instanceof RCIMIWInformationNotificationMessage) {
            // Only the notification's message text is carried into the native content.
            content = InformationNotificationMessage.obtain(((RCIMIWInformationNotificationMessage) message).getMessage());
        }
        // A Message comes back for any non-null input, including an unhandled subclass.
        Message nativeMessage = new Message();
        nativeMessage.setContent(content);
        return nativeMessage;
    }

    /**
     * Chosen by the class of the native content; null without content or for another class.
     */
    public static RCIMIWMessage convertMessage(Message nativeMessage) {
        if (nativeMessage == null) {
            return null;
        }
        MessageContent content = nativeMessage.getContent();
        if (content instanceof CombineV2Message) {
            return new RCIMIWCombineV2Message(nativeMessage);
        }
        if (content instanceof InformationNotificationMessage) {
            return new RCIMIWInformationNotificationMessage(nativeMessage);
        }
        return null;
    }

    public static RCIMIWMessage convertMessageContent(MessageContent content) {
        // A fresh Message carries the content so that the Message overload picks the class. The
        // result carries only the content, with no other native fields, and null content gives
        // null.
        Message nativeMessage = new Message();
        nativeMessage.setContent(content);
        return convertMessage(nativeMessage);
    }

    public static Map<String, Object> convertIWMessage(RCIMIWMessage message) {
        // A null-safe shortcut to toMap.
        return message == null ? null : message.toMap();
    }
}
