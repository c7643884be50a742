// Stand-in for the WeChat SDK's WXAPIFactory and for the WeChat app behind it, a billing service.
// WeChat is installed and nobody pays: a request starts <package>.wxapi.WXPayEntryActivity with
// the answer "user cancelled" (errCode -2) in its intent, and handleIntent reads that answer back.
// Only a test's own call makes WeChat not installed, pay (errCode 0) or fail to send.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXAPIFactory {
    private static final String ERR_CODE = "wx_err_code";
    private static final String ERR_STR = "wx_err_str";
    private static boolean installed = true;
    private static boolean sendFails;
    private static int answerCode = -2;

    /**
     * These setters are not in the SDK. They change static state that every API made by
     * createWXAPI reads, and each value stays until it is set again.
     */
    public static void setWXAppInstalled(boolean wxAppInstalled) {
        installed = wxAppInstalled;
    }

    public static void setSendFails(boolean fails) {
        sendFails = fails;
    }

    public static void setAnswerCode(int errCode) {
        answerCode = errCode;
    }

    /**
     * appId and checkSignature are ignored.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Always true, whatever appId is given.
            public boolean registerApp(String appId) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return installed;
            }

            public boolean sendReq(BaseReq request) {
                if (sendFails) return false;
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, answerCode).putExtra(ERR_STR, answerCode == -2 ? "User cancelled" : null));
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) return false;
                BaseResp resp = new BaseResp(ConstantsAPI.COMMAND_PAY_BY_WX);
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
