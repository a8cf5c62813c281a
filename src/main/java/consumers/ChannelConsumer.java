/*
 * Adapts a channel to a Consumer: accept casts target to MessageChannel and passes each value to
 * trySend, ignoring what trySend returns; kind is not kept.
 */
package consumers;

import channels.MessageChannel;
import java.util.function.Consumer;

/** Kind 1 sends each value it accepts into the target channel. */
public final class ChannelConsumer implements Consumer<Object> {
    public final Object target;

    public ChannelConsumer(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        ((MessageChannel) target).trySend(value);
    }
}
