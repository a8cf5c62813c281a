// Stand-in for Flutter's BinaryMessenger: keeps each channel's handler by name and carries what the app sends to Dart.
package io.flutter.plugin.common;

/**
 * Flutter's interface carries encoded bytes and a BinaryMessageHandler; here messages stay as
 * decoded objects.
 */
public interface BinaryMessenger {
    /** Keeps handler (a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler) for channel. */
    void setMessageHandler(String channel, Object handler);

    /** Hands a method call, event or error from the app to the Dart side. */
    void send(String channel, String method, Object arguments);
}
