/*
 * Maps conversation types between the wrapper enum and the native Conversation.ConversationType,
 * with one static overload per direction.
 */
package cn.rongcloud.im.wrapper.conversation;

import cn.rongcloud.im.wrapper.constants.RCIMIWConversationType;

import io.rong.imlib.model.Conversation;

/**
 * Both directions match by the native value; null gives null.
 */
public class RCIMIWConversationConverter {

    public static Conversation.ConversationType convertConversationType(RCIMIWConversationType type) {
        // setValue receives getType(), not the ordinal, so GROUP passes 2.
        return type == null ? null : Conversation.ConversationType.setValue(type.getType());
    }

    public static RCIMIWConversationType convertConversationType(Conversation.ConversationType type) {
        if (type == null) {
            return null;
        }
        // Scans the four constants in order; a native value outside 1 to 4 finds no match and
        // falls through to null.
        for (RCIMIWConversationType iwType : RCIMIWConversationType.values()) {
            if (iwType.getType() == type.getValue()) {
                return iwType;
            }
        }
        return null;
    }
}
