/*
 * The ordinals are ASCENDING 0 and DESCENDING 1.
 */
package cn.rongcloud.im.wrapper.constants;

public enum RCIMIWReadReceiptOrder {
    ASCENDING,
    DESCENDING
}
