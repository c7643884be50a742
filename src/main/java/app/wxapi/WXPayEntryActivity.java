/*
 * Receives WeChat's result intent. onCreate builds a WXAPI with PaymentHandler's app id and has
 * handleIntent call onResp on this activity. onResp passes the response on to PaymentHandler and
 * closes the activity.
 */
package app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.payment.PaymentHandler;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat starts this activity with its pay answer, which goes to the waiting channel call. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, PaymentHandler.INSTANCE.getAppId(), true).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        PaymentHandler.INSTANCE.onWechatResponse(resp);
        // The activity is finished right after forwarding, since it sets no content of its own.
        finish();
    }
}
