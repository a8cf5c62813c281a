/*
 * Turns a preference transform into a store update. The update copies the current map into a
 * MutablePrefs, runs the transform on it and returns an unmodifiable snapshot. ShareSuspendLambda
 * then runs that update against the store under the caller's coroutine context.
 */
package preferences

import channelflow.ShareSuspendLambda
import continuations.Continuation
import coroutines.Scope
import coroutines.call
import coroutines.start
import datastore.StoreImpl
import functions.TwoArgFunction
import prefs.MutablePrefs
import prefs.PrefKey
import java.util.Collections

object PreferenceEdits {
    /** Runs the transform on a mutable copy of the preferences, as one update of the store; gives the new ones. */
    fun edit(dataStore: StoreImpl, transform: TwoArgFunction, completion: Continuation<*>): Any? {
        val update = TwoArgFunction { data, c ->
            start(c as Continuation<*>) {
                @Suppress("UNCHECKED_CAST")
                val prefs = MutablePrefs(data as Map<PrefKey, Any?>)
                transform.call(prefs)
                // asMap already copies, so the returned map shares nothing with the editor.
                Collections.unmodifiableMap(prefs.asMap())
            }
        }
        return ShareSuspendLambda(dataStore, update, null).invoke(Scope { completion.context }, completion)
    }
}
