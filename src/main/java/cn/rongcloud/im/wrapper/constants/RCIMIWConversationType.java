/*
 * Each constant pairs its ordinal with a native value one higher, so PRIVATE is ordinal 0 and
 * native 1.
 */
package cn.rongcloud.im.wrapper.constants;

/**
 * The map form carries the ordinal; getType() gives the native ConversationType value.
 */
public enum RCIMIWConversationType {
    PRIVATE(1),
    GROUP(2),
    CHATROOM(3),
    SYSTEM(4);

    private final int type;

    RCIMIWConversationType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
