// Stand-in for Alipay's PayTask, the billing service's pay call. Nobody pays here: every order
// is answered as cancelled by the user (resultStatus "6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments; Alipay's PayTask pays the given order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "User cancelled");
        answer.put("result", "");
        return answer;
    }
}
