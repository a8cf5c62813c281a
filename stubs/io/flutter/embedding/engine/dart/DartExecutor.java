// Stand-in for Flutter's DartExecutor: the messenger, with the Dart side's part (calls in, listen/cancel) and a log of what the app sends.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    /** What the app sent to Dart, oldest first, as "channel method arguments". */
    public final List<String> sent = new ArrayList<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, String method, Object arguments) {
        // Logs the message as text; Flutter's DartExecutor encodes it as bytes and passes it to
        // the Dart side.
        sent.add(channel + " " + method + " " + arguments);
    }

    /** Sends a method call from Dart to the handler of channel and gives its reply. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        Object handler = handlers.get(channel);
        if (handler instanceof MethodChannel.MethodCallHandler) {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), reply);
        } else {
            reply.notImplemented();
        }
        return reply;
    }

    public void listen(String channel, Object arguments) {
        EventChannel.StreamHandler handler = (EventChannel.StreamHandler) handlers.get(channel);
        // This sink keeps logging after cancel, and a second listen does not cancel the first;
        // Flutter's sink drops events once its stream is cancelled, and a new listen cancels the
        // old one.
        handler.onListen(arguments, new EventChannel.EventSink() {
            public void success(Object event) {
                send(channel, "event", event);
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                send(channel, "error", errorCode + " " + errorMessage);
            }
        });
    }

    public void cancel(String channel, Object arguments) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(arguments);
    }

    /** The reply to one call from Dart. */
    public static final class Reply implements MethodChannel.Result {
        public boolean answered;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public boolean notImplemented;

        public void success(Object result) {
            answered = true;
            value = result;
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            if (!answered) {
                return "no reply";
            }
            if (notImplemented) {
                return "not implemented";
            }
            return errorCode != null ? "error " + errorCode + ": " + errorMessage : "success " + value;
        }
    }
}
