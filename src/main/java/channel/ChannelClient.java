/*
 * Wraps one MethodChannel so callers can send method calls to Dart. The reply, an error or
 * not-implemented comes back through the MethodChannel.Result passed to invoke.
 */
package channel;

import io.flutter.plugin.common.MethodChannel;

// Sends method calls to the Dart side over one Flutter channel.
public final class ChannelClient {
    private final MethodChannel channel;

    public ChannelClient(MethodChannel channel) {
        this.channel = channel;
    }

    public void invoke(String method, Object arguments, MethodChannel.Result callback) {
        channel.invokeMethod(method, arguments, callback);
    }
}
