/*
 * Runs both payment calls end to end as a printed demo rather than an assertion. alipay is awaited
 * because its reply is posted from a worker thread, while the wechatPay reply arrives only once
 * WXPayEntryActivity is created.
 */
package app;

import app.Dart.Reply;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and does Flutter's part: calls alipay and wechatPay on the
 * payment channel, lets WeChat answer, and prints every reply. The order string and the pay
 * fields come from -D properties of the same names, with sample values when none are given.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void run() throws InterruptedException {
        Dart dart = new Dart();
        Reply alipay = dart.call("alipay", Map.of("orderString", System.getProperty("orderString", "sample-order")));
        Map<String, Object> pay = new HashMap<>();
        for (String field : new String[] {"appId", "partnerId", "prepayId", "nonceStr", "timeStamp", "paySign"}) {
            pay.put(field, System.getProperty(field, "sample-" + field));
        }
        // packageValue has its own default because it does not follow the "sample-" pattern.
        pay.put("packageValue", System.getProperty("packageValue", "Sign=WXPay"));
        Reply wechatPay = dart.call("wechatPay", pay);
        Dart.await(alipay);
        // This must follow the wechatPay call, whose started intent it uses to create
        // WXPayEntryActivity.
        dart.wechatAnswers();
        System.out.println("alipay: " + alipay);
        System.out.println("wechatPay: " + wechatPay);
    }
}
