/*
 * Lists the outcomes of a message modification. Each constant carries the integer code that
 * RCIMIWMessageModifyInfo compares against the native status value.
 */
package cn.rongcloud.im.wrapper.messages;

public enum RCIMIWMessageModifyStatus {

    SUCCESS (0),

    UPDATING (1),

    FAILED (2);

    RCIMIWMessageModifyStatus(int value){
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return this.value;
    }


    /**
     * Returns the constant whose code equals value and falls back to SUCCESS for any code not
     * listed, so 1 gives UPDATING and 7 gives SUCCESS.
     */
    public static RCIMIWMessageModifyStatus setValue(int value){
        RCIMIWMessageModifyStatus[] statuses = RCIMIWMessageModifyStatus.values();
        for(RCIMIWMessageModifyStatus status : statuses) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return SUCCESS;
    }
}
