// Stand-in for Flutter's BinaryMessenger, the engine's link to the Dart side: it keeps each
// channel's handler by name, and invokeMethod is how the Dart side (here an example or a test)
// calls a method on a named channel.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A class here, keeping handlers by name; Flutter's BinaryMessenger is an interface for binary
 * messages.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        // A channel with no handler throws here; in Flutter, the call gets an empty reply.
        handlers.get(channel).onMethodCall(call, result);
    }
}
