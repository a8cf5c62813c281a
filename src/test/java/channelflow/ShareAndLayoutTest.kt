/*
 * Runs ShareSuspendLambda against a share launcher and a layout tracker under Robolectric. The
 * share tests invoke the lambda directly and read the outcome from three places: the started
 * chooser, the shared PendingShare and the log tagged Share. The layout test plays the part of a
 * window backend that keeps registered callbacks and emits through them. It then checks what the
 * producer channel received and that closing the producer unregisters the callback.
 */
package channelflow

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import backend.LayoutBackend
import channels.BufferOverflow
import channels.ChannelFunctions
import channels.ProducerCoroutine
import coroutines.Dispatcher
import logging.AppLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import playback.PlaybackCommand
import share.ShareLauncher
import sharestate.PendingShare
import sharing.ShareSession
import windowinfo.LayoutInfoTracker
import java.util.concurrent.Executor
import java.util.function.Consumer
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@RunWith(RobolectricTestRunner::class)
class ShareAndLayoutTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by command and by the assertions, so its finished flag and payload show what the
     * share did to it.
     */
    private val pending = PendingShare("Fajr 05:12")
    private val command = PlaybackCommand(AppLogger("Share"), ShareSession(pending))
    private val extras = mapOf(Intent.EXTRA_TEXT to "Fajr 05:12")

    @Test
    fun shareLaunchesTheIntentBuiltFromTheExtras() {
        // Returns Unit at once; the launch is recorded by the shadow application rather than
        // opening a screen.
        assertEquals(Unit, ShareSuspendLambda(ShareLauncher(app, Dispatcher()), command, extras, null, 4).invoke(null, Done()))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose text comes from the extras map.
        assertEquals("Fajr 05:12", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(pending.finished.get())
    }

    @Test
    fun aFailedShareFinishesThePendingShareAndLogsIt() {
        val failing = object : ContextWrapper(app) {
            // Every launch fails, as when no app can take the share.
            override fun startActivity(intent: Intent) = throw ActivityNotFoundException("no share target")
        }
        // A failed launch still returns Unit rather than throwing; the failure shows only as a
        // finished, emptied pending share and one log line.
        assertEquals(Unit, ShareSuspendLambda(ShareLauncher(failing, Dispatcher()), command, extras, null, 4).invoke(null, Done()))
        assertTrue(pending.finished.get())
        assertNull(pending.payload)
        assertEquals("Share failed: no share target", ShadowLog.getLogsForTag("Share").single().msg)
    }

    @Test
    fun eachLayoutInfoReachesTheProducerUntilTheChannelCloses() {
        val callbacks = ArrayList<Consumer<Any>>()
        val backend = object : LayoutBackend {
            override fun registerCallback(activity: Activity, executor: Executor, callback: Consumer<Any>) {
                callbacks.add(callback)
                // Emits the first value at once through the given executor, so the producer sees
                // "portrait" before any later change.
                executor.execute { callback.accept("portrait") }
            }

            override fun unregisterCallback(callback: Consumer<Any>) {
                callbacks.remove(callback)
            }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val producer = ProducerCoroutine(EmptyCoroutineContext, ChannelFunctions.create(-2, BufferOverflow.SUSPEND, 4))
        val done = Done()
        assertSame(COROUTINE_SUSPENDED, ShareSuspendLambda(LayoutInfoTracker(backend), activity, null, 5).invoke(producer, done))
        callbacks.single().accept("landscape")
        // Closing the producer is expected to unregister the callback and complete done with
        // success, while values already sent stay readable in send order.
        producer.close(null)
        assertTrue(callbacks.isEmpty())
        assertEquals(Result.success(Unit), done.result)
        assertEquals("portrait", producer.receive(done))
        assertEquals("landscape", producer.receive(done))
    }
}
