/*
 * Keeps a Kotlin function of a w_2 in a final field, fixed at construction, for the failure path
 * to call.
 */
package listeners;

import com.google.firebase.storage.w_2;

import kotlin.jvm.functions.Function1;

/** Holds the callback that a storage task's failure is handed to. */
public final class FailureListenerHolder {
    public final Function1<w_2, ?> callback;

    public FailureListenerHolder(Function1<w_2, ?> callback) {
        this.callback = callback;
    }
}
