/*
 * The ordinals are READ 0 and UNREAD 1.
 */
package cn.rongcloud.im.wrapper.constants;

public enum RCIMIWReadReceiptStatus {
    READ,
    UNREAD
}
