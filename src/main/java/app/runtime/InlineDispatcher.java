/*
 * A stateless singleton dispatcher that runs each block at once on the calling thread and ignores
 * the context. The private constructor keeps INSTANCE the only instance.
 */
package app.runtime;

import context.ExecutionContext;

/**
 * Runs each block in place, so it never needs a dispatch.
 */
public final class InlineDispatcher extends AbstractContextElement {
    public static final InlineDispatcher INSTANCE = new InlineDispatcher();

    private InlineDispatcher() {
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        block.run();
    }
}
