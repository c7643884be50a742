// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE(1), GROUP(2), CHATROOM(3), SYSTEM(4);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
