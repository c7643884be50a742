/*
 * Order matters for maps: COMBINE_V2 is 0 and INFORMATION_NOTIFICATION is 1.
 */
package cn.rongcloud.im.wrapper.constants;

/**
 * The kinds of message the wrapper converts. The map form carries the ordinal.
 */
public enum RCIMIWMessageType {
    COMBINE_V2,
    INFORMATION_NOTIFICATION
}
