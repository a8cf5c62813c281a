/*
 * Drives ChannelFlowBase, ShareSuspendLambda and StoreImpl by hand with raw continuations instead
 * of a coroutine runner. Each suspending call is invoked directly with a Done continuation. A
 * COROUTINE_SUSPENDED return means the outcome will arrive later through Done.resumeWith, and any
 * other return is the immediate result. Collected values land in the shared seen list through
 * collector, so each test reads the delivery order from there, and failures are expected to
 * surface as exceptions thrown by the direct call.
 */
package channelflow

import app.bridge.PlayerSetup
import channelerrors.ChannelClosedException
import channels.BufferOverflow
import channels.MessageChannel
import channels.ProducerCoroutine
import coroutines.Scope
import datastore.DataState
import datastore.FinalState
import datastore.StoreImpl
import flows.Collector
import functions.TwoArgFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import prefs.PreferenceEditor
import prefs.PreferenceKey
import settings.SettingsStore
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Records how a coroutine completed. */
internal class Done : Continuation<Any?> {
    /**
     * Stays null until the coroutine resumes it, so a null here means the call is still suspended.
     */
    var result: Result<Any?>? = null
    override val context: CoroutineContext = EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) {
        this.result = result
    }
}

class ChannelFlowTest {
    /** Sends the values; when it waits, resume sends "later" and ends the producer. */
    private class Sending(val values: List<Any?>, val failure: Throwable?, val waits: Boolean = false) :
        ChannelFlowBase(EmptyCoroutineContext, -3, BufferOverflow.SUSPEND) {
        var resume: () -> Unit = {}
        /**
         * Sends every value before looking at failure, so a failing flow still delivers its values
         * first; with waits set it reports suspension and leaves the producer open until resume
         * runs.
         */
        override fun collectTo(scope: ProducerCoroutine, completion: Continuation<*>): Any? {
            values.forEach { scope.trySend(it) }
            failure?.let { throw it }
            if (!waits) return Unit
            // trySend runs before resumeWith, so "later" is queued in the channel ahead of the
            // producer's completion.
            resume = { scope.trySend("later"); scope.resumeWith(Result.success(Unit)) }
            return COROUTINE_SUSPENDED
        }
    }

    private val scope = Scope { EmptyCoroutineContext }
    private val seen = ArrayList<Any?>()
    /**
     * Returns Unit after recording, so collection goes on for every element.
     */
    private val collector = Collector { value, _ -> seen.add(value); Unit }

    /**
     * Runs one update against the store with the test's scope and returns the direct result; for
     * example, it gives 2 when the transform adds one to stored data 1.
     */
    private fun update(store: StoreImpl, transform: TwoArgFunction) = ShareSuspendLambda(store, transform, null).invoke(scope, Done())

    @Test
    fun collectingAChannelFlowWhoseProducerWaitsDeliversEachSentElementThenUnit() {
        val flow = Sending(listOf(1, 2), null, true)
        val done = Done()
        // Suspends because the producer waits; 1 and 2 are already sent, but completion only comes
        // after resume.
        assertSame(COROUTINE_SUSPENDED, flow.collect(collector, done))
        flow.resume()
        assertEquals(listOf(1, 2, "later"), seen)
        assertEquals(Unit, done.result!!.getOrThrow())
    }

    @Test
    fun settingsWritesStoreALongAndAPath() {
        val settings = SettingsStore()
        val key = PreferenceKey("volume")
        // Writing 7 under volume returns the new preferences map, and the test expects that very
        // map to be the value cached in the data store.
        val prefs = ShareSuspendLambda(settings, key, 7L, null, 1).invoke(null, Done()) as Map<*, *>
        assertEquals(7L, prefs[key])
        assertSame(prefs, (settings.dataStore.cache.current() as DataState).value)

        val editor = PreferenceEditor(emptyMap())
        assertNull(PlayerSetup(settings, "/sdcard/adhan.mp3").invoke(editor))
        assertEquals("/sdcard/adhan.mp3", editor.asMap()[SettingsStore.valueKey])
        // An empty path removes the key instead of storing an empty string.
        PlayerSetup(settings, "").invoke(editor)
        assertFalse(editor.asMap().containsKey(SettingsStore.valueKey))
    }

    @Test
    fun collectingAStoreGivesItsDataThenEachUpdateUntilItIsFinal() {
        val store = StoreImpl(scope) { "first" }
        val done = Done()
        assertSame(COROUTINE_SUSPENDED, ShareSuspendLambda(store, null).invoke(collector, done))
        update(store) { _, _ -> "second" }
        // Setting a FinalState ends collection, and done then holds success with Unit.
        store.cache.state.value = FinalState()
        assertEquals(listOf("first", "second"), seen)
        assertEquals(Result.success(Unit), done.result)
    }

    @Test
    fun anUpdateIsAppliedOnceAndItsResultBecomesTheData() {
        val store = StoreImpl(scope) { 1 }
        var calls = 0
        // calls counts how often the transform runs; a count of one means the update is neither
        // retried nor run twice.
        assertEquals(2, update(store) { data, _ -> calls++; data as Int + 1 })
        assertEquals(1, calls)
        assertEquals(2, (store.cache.current() as DataState).value)
    }

    @Test
    fun failuresReachTheCollectorOrTheUpdater() {
        val failure = IOException("disk")
        // The exception thrown in collectTo reaches the caller of collect unchanged, after "a" has
        // already been delivered.
        assertSame(failure, assertThrows(IOException::class.java) { Sending(listOf("a"), failure).collect(collector, Done()) })
        assertEquals(listOf("a"), seen)

        val unreadable = StoreImpl(scope) { throw failure }
        assertSame(failure, assertThrows(IOException::class.java) { ShareSuspendLambda(unreadable, null).invoke(collector, Done()) })
        assertSame(failure, assertThrows(IOException::class.java) { update(unreadable) { data, _ -> data } })

        val closed = StoreImpl(scope) { 1 }
        (closed.actor.b as MessageChannel).close(failure)
        // A channel closed with a cause makes update rethrow that same cause; closing with null
        // gives ChannelClosedException instead.
        assertSame(failure, assertThrows(IOException::class.java) { update(closed) { data, _ -> data } })
        val closedNormally = StoreImpl(scope) { 1 }
        (closedNormally.actor.b as MessageChannel).close(null)
        assertThrows(ChannelClosedException::class.java) { update(closedNormally) { data, _ -> data } }
    }
}
