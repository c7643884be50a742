/*
 * Bridges Flutter method calls to Alipay and WeChat Pay and reports each outcome through a
 * MethodChannel result. Alipay runs its blocking payV2 call on a new thread and posts the reply to
 * the main looper. WeChat validates the fields, stores the result in the static pendingResult and
 * sends the request. The reply arrives later through onWechatResponse, and replyResult then
 * completes and clears the stored result. Since pendingResult is static, only one WeChat payment
 * can wait at a time.
 */
package app.payment;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class PaymentHandler {
    /**
     * Set only while a WeChat request is in flight; replyResult clears it before answering, so
     * each result is completed once.
     */
    public static MethodChannel.Result pendingResult;
    /**
     * Both this client and appId are recorded from the last validated WeChat call, before the
     * installed check.
     */
    public static IWXAPI api;
    public static String appId;
    /**
     * Created on the main looper when the class loads, and used to deliver Alipay replies on the
     * main thread.
     */
    public static final Handler mainHandler;
    public static final PaymentHandler INSTANCE = new PaymentHandler();

    /**
     * Runs on the worker thread, because payV2 blocks until the payment flow returns.
     */
    public static final void runAlipayPay(Activity activity, String orderString, MethodChannel.Result result) {
        Map payResult;
        try {
            payResult = new PayTask(activity).payV2(orderString, true);
        } catch (Throwable error) {
            // Any Throwable, not just exceptions, is reported to the caller as ALIPAY_FAILED.
            mainHandler.post(() -> postAlipayError(result, error));
            return;
        }

        mainHandler.post(() -> postAlipayResult(result, payResult));
    }

    public final String getAppId() {
        return appId;
    }

    /**
     * Maps errCode 0 to SUCCESS, -2 to CANCEL, and -1 or any other code to FAILED. Example:
     * errCode -2 with a null errStr replies CANCEL with an empty message and errCode -2. A null
     * response or a type other than pay replies FAILED. Every case goes through replyResult, so
     * nothing is sent unless a payment is pending.
     */
    public final void onWechatResponse(BaseResp resp) {
        if (resp == null) {
            replyResult("FAILED", "Wechat response is empty", null);
        } else {
            if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                replyResult("FAILED", "Unexpected Wechat response type: " + resp.getType(), resp.errCode);
            } else {
                String status;
                switch (resp.errCode) {
                    case -2:
                        status = "CANCEL";
                        break;
                    case -1:
                    default:
                        status = "FAILED";
                        break;
                    case 0:
                        status = "SUCCESS";
                }

                String message = resp.errStr;
                if (message == null) {
                    message = "";
                }

                this.replyResult(status, message, resp.errCode);
            }
        }
    }

    public final void handleAlipay(Activity activity, MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        String rawOrderString = (String) call.argument("orderString");
        // A missing or whitespace-only orderString becomes empty and is rejected before any thread
        // starts.
        String orderString = rawOrderString != null ? StringsKt.trim(rawOrderString).toString() : null;
        if (orderString == null) {
            orderString = "";
        }

        if (orderString.length() == 0) {
            result.error("INVALID_ARGUMENT", "Alipay orderString is empty", null);
        } else {
            String finalOrderString = orderString;
            // A new thread is started for each call because payV2 blocks; the reply is sent from
            // the main handler, not from here.
            new Thread(() -> runAlipayPay(activity, finalOrderString, result)).start();
        }

    }

    /**
     * Does nothing when no WeChat payment is pending, so late or repeated responses are dropped.
     */
    public final void replyResult(String status, String message, Integer errCode) {
        MethodChannel.Result resultToComplete = pendingResult;
        if (resultToComplete != null) {
            pendingResult = null;
            Map resultMap = MapsKt.mutableMapOf(new Pair[]{TuplesKt.to("status", status), TuplesKt.to("message", message)});
            // errCode is added only when it is known; the null-response path leaves it out.
            if (errCode != null) {
                resultMap.put("errCode", errCode);
            }

            resultToComplete.success(resultMap);
        }
    }

    public static final void postAlipayResult(MethodChannel.Result result, Map payResult) {
        // Copies the SDK's result map into a HashMap before handing it to the caller.
        result.success(new HashMap(payResult));
    }

    public static final void postAlipayError(MethodChannel.Result result, Throwable error) {
        String message = error.getMessage();
        result.error("ALIPAY_FAILED", message == null ? "Alipay failed" : message, null);
    }

    public final void handleWechatPay(Activity activity, MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        Map payData = ArgumentsUtils.asMap(call.arguments);
        // Upper-casing makes the mode check case-insensitive; a missing payMode becomes the empty
        // string through mask bit 2.
        String mode = ArgumentsUtils.getStringOr$default(payData, new String[]{"payMode"}, null, 2, null).toUpperCase(Locale.ROOT);
        if (Intrinsics.areEqual(mode, "MOCK_PREPAY")) {
            result.error("UNSUPPORTED", "Wechat prepay data is MOCK_PREPAY", payData);
        } else if (pendingResult != null) {
            result.error("PAYMENT_IN_PROGRESS", "Wechat payment is already in progress", null);
        } else {
            // Each field accepts several spellings, tried in order, and a missing field becomes an
            // empty string.
            String appId = ArgumentsUtils.getStringOr$default(payData, new String[]{"appId", "appid", "wxAppId"}, null, 2, null);
            String partnerId = ArgumentsUtils.getStringOr$default(payData, new String[]{"partnerId", "partnerid", "mchId", "mchid"}, null, 2, null);
            String prepayId = ArgumentsUtils.getStringOr$default(payData, new String[]{"prepayId", "prepayid"}, null, 2, null);
            String nonceStr = ArgumentsUtils.getStringOr$default(payData, new String[]{"nonceStr", "noncestr"}, null, 2, null);
            String timeStamp = ArgumentsUtils.getStringOr$default(payData, new String[]{"timeStamp", "timestamp"}, null, 2, null);
            String paySign = ArgumentsUtils.getStringOr$default(payData, new String[]{"paySign", "sign"}, null, 2, null);
            // packageValue falls back to Sign=WXPay both when it is absent and when it is blank.
            String packageValue = ArgumentsUtils.getStringOr(payData, new String[]{"packageValue", "package"}, "Sign=WXPay");
            if (packageValue.length() == 0) {
                packageValue = "Sign=WXPay";
            }

            // Example: if prepayId and paySign are empty, the message reads "Wechat pay data
            // missing: prepayId, paySign", with names listed in this fixed order.
            Iterable fields = ArraysKt.toList(new Pair[]{TuplesKt.to("appId", appId), TuplesKt.to("partnerId", partnerId), TuplesKt.to("prepayId", prepayId), TuplesKt.to("nonceStr", nonceStr), TuplesKt.to("timeStamp", timeStamp), TuplesKt.to("paySign", paySign)});
            ArrayList emptyFields = new ArrayList();
            for (Object field : fields) {
                Pair pair = (Pair) field;
                if (((CharSequence) pair.getSecond()).length() == 0) {
                    emptyFields.add(field);
                }
            }

            Collection missing = new ArrayList(CollectionsKt.collectionSizeOrDefault(emptyFields, 10));
            Iterator iterator = emptyFields.iterator();

            while (iterator.hasNext()) {
                missing.add((String) ((Pair) iterator.next()).getFirst());
            }

            if (!missing.isEmpty()) {
                // A limit of -1 lists every missing name without truncation.
                String missingNames = CollectionsKt.joinToString(missing, ", ", "", "", -1, "...", null);
                result.error("INVALID_ARGUMENT", "Wechat pay data missing: " + missingNames, payData);
            } else {
                IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
                api = wxApi;
                PaymentHandler.appId = appId;
                wxApi.registerApp(appId);
                if (!wxApi.isWXAppInstalled()) {
                    result.error("NOT_INSTALLED", "Wechat is not installed", null);
                } else {
                    PayReq request = new PayReq();
                    request.appId = appId;
                    request.partnerId = partnerId;
                    request.prepayId = prepayId;
                    request.packageValue = packageValue;
                    request.nonceStr = nonceStr;
                    request.timeStamp = timeStamp;
                    request.sign = paySign;
                    // Stored before sendReq and cleared again if sendReq returns false, so a
                    // failed send does not block the next call.
                    pendingResult = result;
                    if (!wxApi.sendReq(request)) {
                        pendingResult = null;
                        result.error("WECHAT_SEND_FAILED", "Wechat sendReq failed", payData);
                    }
                }
            }
        }
    }

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
