/*
 * A test double for the Dart side. Each Dart builds and creates one MainActivity under
 * Robolectric, and call sends a MethodCall to its "app/payment" channel, returning a Reply that
 * the handler fills in, possibly later. await pumps the main looper for replies posted from
 * workers, and wechatAnswers plays WeChat's return by creating WXPayEntryActivity.
 */
package app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.wxapi.WXPayEntryActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import org.robolectric.Robolectric;

/** Does the Dart side's part for tests and the example: starts MainActivity and calls its payment channel. */
final class Dart {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

    Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .invokeMethod("app/payment", new MethodCall(method, arguments), reply);
        return reply;
    }

    /** Runs the main looper until the reply, posted from a worker thread, arrives (5 s at most). */
    static void await(Reply reply) throws InterruptedException {
        // Each round sleeps 10 ms and then runs the queued main-looper tasks. A reply posted after
        // 120 ms ends the loop at about round 12, and on timeout the method returns with text
        // still null.
        for (int i = 0; reply.text == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Starts WXPayEntryActivity with the intent that WeChat started. */
    void wechatAnswers() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started payment
        // is answered once.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
    }

    /** What the channel answered, and on which thread. */
    static final class Reply implements MethodChannel.Result {
        /**
         * Stays null until one of the three Result methods runs.
         */
        String text;
        Object value;
        Thread thread;

        public void success(Object result) {
            value = result;
            done("success " + result);
        }

        public void error(String code, String message, Object details) {
            // details are dropped, so only code and message reach the text.
            done("error " + code + ": " + message);
        }

        public void notImplemented() {
            done("notImplemented");
        }

        private void done(String reply) {
            text = reply;
            thread = Thread.currentThread();
        }

        @Override
        public String toString() {
            return text == null ? "(no reply)" : text;
        }
    }
}
