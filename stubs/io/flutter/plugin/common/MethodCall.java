// Stand-in for Flutter's MethodCall: a method name and its arguments, as the Dart side sent them.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** Reads one value of a Map argument. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Null arguments throw here; Flutter's version gives null and also accepts a JSONObject.
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
