/*
 * Registers the handler for the "app/payment" method channel on the Flutter engine and routes each
 * call by its method name. "alipay" and "wechatPay" go to the shared PaymentHandler together with
 * this activity, the call and its result, and any other name is answered notImplemented.
 * PaymentHandler owns answering the result, which for WeChat can happen later, from
 * WXPayEntryActivity.
 */
package app;

import app.payment.PaymentHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** The app's start: opens the payment channel that the Dart side calls. */
public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The channel name must match the one the Dart side and the test helper Dart invoke, or
        // their calls reach no handler.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "app/payment")
                .setMethodCallHandler((call, result) -> {
                    switch (call.method) {
                        case "alipay":
                            PaymentHandler.INSTANCE.handleAlipay(this, call, result);
                            break;
                        case "wechatPay":
                            PaymentHandler.INSTANCE.handleWechatPay(this, call, result);
                            break;
                        default:
                            // Unknown names such as "refund" end here, which PaymentTest checks.
                            result.notImplemented();
                    }
                });
    }
}
