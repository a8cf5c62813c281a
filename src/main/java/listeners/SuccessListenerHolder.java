/*
 * Keeps a Kotlin function of a w_2 in a final field, fixed at construction, for the success path
 * to call.
 */
package listeners;

import com.google.firebase.storage.w_2;

import kotlin.jvm.functions.Function1;

/** Holds the callback that a storage task's success is handed to. */
public final class SuccessListenerHolder {
    public final Function1<w_2, ?> callback;

    public SuccessListenerHolder(Function1<w_2, ?> callback) {
        this.callback = callback;
    }
}
