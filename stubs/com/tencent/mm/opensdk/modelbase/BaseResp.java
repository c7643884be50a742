// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request of the given type.
package com.tencent.mm.opensdk.modelbase;

/**
 * Concrete here; the SDK's BaseResp is abstract, with subclasses such as PayResp.
 */
public class BaseResp {
    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
