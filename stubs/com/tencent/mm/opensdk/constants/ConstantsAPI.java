// Stand-in for the WeChat SDK's ConstantsAPI: the type of a pay answer (the number is this stand-in's own).
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 1;
}
