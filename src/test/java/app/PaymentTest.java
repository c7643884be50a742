/*
 * Checks the payment channel end to end through Dart, steering the WeChat side with WXAPIFactory's
 * test switches for install state, send failure and answer code. After every test, reset clears
 * PaymentHandler.pendingResult and restores the switches, so a call left waiting or a changed
 * switch cannot leak into the next test.
 */
package app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.Dart.Reply;
import app.payment.PaymentHandler;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final Dart dart = new Dart();

    @After
    public void reset() {
        PaymentHandler.pendingResult = null;
        WXAPIFactory.setWXAppInstalled(true);
        WXAPIFactory.setSendFails(false);
        // -2 is the default answer, which wechatPayWaitsForWechatsAnswer expects to see reported
        // as CANCEL.
        WXAPIFactory.setAnswerCode(-2);
    }

    /**
     * Takes keys and values alternately, so payData("a", "1", "b", "2") gives {a=1, b=2}; an odd
     * count throws.
     */
    private static Map<String, Object> payData(String... pairs) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        return data;
    }

    private static Map<String, Object> completePayData() {
        return payData("appId", "wx1", "partnerId", "p1", "prepayId", "pre1", "nonceStr", "n1",
                "timeStamp", "1700000000", "paySign", "s1");
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", dart.call("refund", null).text);
    }

    @Test
    public void alipayRepliesTheResultMapOnTheMainThread() throws InterruptedException {
        Reply reply = dart.call("alipay", payData("orderString", "order=1"));
        Dart.await(reply);
        // The expected map is what PayTask returns for the same order string, and the thread check
        // shows the reply was posted back to the main thread.
        assertEquals(new PayTask(dart.activity).payV2("order=1", true), reply.value);
        assertEquals(getMainLooper().getThread(), reply.thread);

        // A blank orderString is refused at once, so no await is needed.
        assertEquals("error INVALID_ARGUMENT: Alipay orderString is empty",
                dart.call("alipay", payData("orderString", "  ")).text);
    }

    @Test
    public void wechatPayWaitsForWechatsAnswer() {
        Reply reply = dart.call("wechatPay", completePayData());
        // No reply exists until WeChat answers, and a second call made while one waits is refused.
        assertNull(reply.text);
        assertEquals("error PAYMENT_IN_PROGRESS: Wechat payment is already in progress",
                dart.call("wechatPay", completePayData()).text);

        dart.wechatAnswers();
        assertEquals("success {status=CANCEL, message=User cancelled, errCode=-2}", reply.text);

        // Answer code 0 maps to SUCCESS with an empty message.
        WXAPIFactory.setAnswerCode(0);
        Reply paid = dart.call("wechatPay", completePayData());
        dart.wechatAnswers();
        assertEquals("success {status=SUCCESS, message=, errCode=0}", paid.text);
    }

    @Test
    public void wechatPayRejectsIncompleteOrMockData() {
        // appid, mchId, noncestr and timestamp count as the other spellings of those fields, since
        // only prepayId (blank here) and paySign are reported missing.
        assertEquals("error INVALID_ARGUMENT: Wechat pay data missing: prepayId, paySign",
                dart.call("wechatPay", payData("appid", "wx1", "mchId", "p1", "noncestr", "n1",
                        "timestamp", "1700000000", "prepayId", " ")).text);
        // payMode is matched regardless of case and is named in upper case.
        assertEquals("error UNSUPPORTED: Wechat prepay data is MOCK_PREPAY",
                dart.call("wechatPay", payData("payMode", "mock_prepay")).text);
    }

    @Test
    public void wechatPayWithoutWechatOrFailingToSend() {
        WXAPIFactory.setWXAppInstalled(false);
        assertEquals("error NOT_INSTALLED: Wechat is not installed", dart.call("wechatPay", completePayData()).text);
        WXAPIFactory.setWXAppInstalled(true);
        WXAPIFactory.setSendFails(true);
        assertEquals("error WECHAT_SEND_FAILED: Wechat sendReq failed", dart.call("wechatPay", completePayData()).text);
        // A failed send leaves no call waiting.
        assertNull(PaymentHandler.pendingResult);
    }

    @Test
    public void emptyOrOtherWechatAnswersFail() {
        Reply empty = dart.call("wechatPay", completePayData());
        // onWechatResponse is called directly. Each answer clears the waiting call, which is what
        // lets the next wechatPay start.
        PaymentHandler.INSTANCE.onWechatResponse(null);
        Reply other = dart.call("wechatPay", completePayData());
        PaymentHandler.INSTANCE.onWechatResponse(new BaseResp(99));

        assertEquals("success {status=FAILED, message=Wechat response is empty}", empty.text);
        // Response type 99 is not a pay response, so it fails and reports its type and errCode.
        assertEquals("success {status=FAILED, message=Unexpected Wechat response type: 99, errCode=0}", other.text);
    }
}
