/*
 * Flows built on a producer channel derive from this class. Subclasses implement collectTo, which
 * runs the producer body with a ProducerCoroutine. collect builds a Scope over the caller's
 * context and hands the collector and this flow to ShareSuspendLambda, kind 0, to run.
 */
package channelflow;

import channels.BufferOverflow;
import channels.ProducerCoroutine;
import coroutines.Scope;
import flows.Collector;
import flows.Flow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** A flow whose producer sends into a channel; collecting starts the producer and emits what it sends. */
public abstract class ChannelFlowBase implements Flow {
    /**
     * context, capacity and overflow are stored unchanged for subclasses; this class never reads
     * them itself.
     */
    public final CoroutineContext context;
    public final int capacity;
    public final BufferOverflow overflow;

    protected ChannelFlowBase(CoroutineContext context, int capacity, BufferOverflow overflow) {
        this.context = context;
        this.capacity = capacity;
        this.overflow = overflow;
    }

    public abstract Object collectTo(ProducerCoroutine scope, Continuation<?> completion);

    @Override
    public Object collect(Collector collector, Continuation<?> completion) {
        // The scope exposes the collecting coroutine's context, not the stored context field.
        Scope scope = () -> completion.getContext();
        return new ShareSuspendLambda(collector, this, null, 0).invoke(scope, completion);
    }
}
