/*
 * Runs TaskRunnable variants directly, each built from a kind number or a dedicated constructor,
 * and checks what reaches the callback or object it targets. The other tests cover font loading,
 * token refresh retries, the overflow popup and connectivity unregistering. They run work posted
 * to Robolectric's main looper by idling it, so timing is controlled by the test. Every callback
 * adds to one list, got, which lets order and absence be checked.
 */
package app.runtime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import auth.PendingEntry;
import callbacks.ValueConsumer;
import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.*;
import core.AppStatus;
import core.FirebaseApp;
import fonts.TypefaceCallback;
import listeners.StateListener;
import listeners.TokenListener;
import netstate.ConnectivityReceiver;
import network.ConnectivityMonitor;
import session.SessionUser;
import session.TokenRefresher;
import uploads.TaskListener;
import widget.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableKindsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void callbacksReachTheirTargets() {
        List<Object> got = new ArrayList<>();
        Event event = new Event();
        AppStatus status = new AppStatus();
        FirebaseAuth auth = FirebaseAuth.getInstance(new FirebaseApp(app, "callbacks"));
        o0 pending = new o0();
        PendingEntry entry = new PendingEntry();
        // Kinds 0, 2 and 6 each hand their payload to the target, while the two auth constructors
        // pass the FirebaseAuth instance itself to both listeners.
        new TaskRunnable(0, event, (EventTarget) got::add).run();
        new TaskRunnable(2, (ValueConsumer) got::add, "value").run();
        new TaskRunnable(6, (w0_2) got::add, status).run();
        new TaskRunnable(auth, (TokenListener) got::add).run();
        new TaskRunnable(auth, (StateListener) got::add).run();
        // pending.h is still empty here, and this run delivers nothing.
        new TaskRunnable(3, (p0_2) got::add, new h9_2(pending)).run();
        pending.h.add(entry);
        pending.h.add(new PendingEntry());
        // With two entries in pending.h, only the first is delivered, which is why entry appears
        // once in the list below.
        new TaskRunnable(3, (p0_2) got::add, new h9_2(pending)).run();
        assertEquals(List.of(event, "value", status, auth, auth, entry), got);

        x0_2 sessions = new x0_2();
        a1_2 finished = new a1_2(() -> got.add("finished timed out"));
        finished.i = true;
        sessions.c.put("open", new a1_2(() -> got.add("open timed out")));
        sessions.c.put("finished", finished);
        // Kind 4 removes the named entry from sessions.c. The open entry fires its timed-out
        // callback, but the finished one, with i set, does not.
        new TaskRunnable(4, sessions, "open").run();
        new TaskRunnable(4, sessions, "finished").run();
        assertTrue(sessions.c.isEmpty());
        // Removed so the upload check below reads its own result at the end of got.
        assertEquals("open timed out", got.remove(got.size() - 1));

        h0_2 upload = new h0_2(new StorageReference(new FirebaseStorage(new FirebaseApp(app, "uploads"))), "my bucket", "dir/a b.txt");
        new TaskRunnable(5, (TaskListener) (context, bucket, path) -> got.add(List.of(context, bucket, path)), upload).run();
        // The application context is passed along, and the spaces in the bucket and path become
        // %20 while the slash is kept.
        assertEquals(List.of(app, "my%20bucket", "dir/a%20b.txt"), got.get(got.size() - 1));
    }

    @Test
    public void loadedFontIsSetOnlyWhilePending() {
        TextView view = new TextView(app);
        TextHelper helper = new TextHelper(view);
        new TypefaceCallback(helper).onTypefaceLoaded(Typeface.DEFAULT_BOLD);
        shadowOf(getMainLooper()).idle();
        // fontPending is false, so the loaded typeface is ignored even after the looper idles.
        assertNull(helper.typeface);
        helper.fontPending = true;
        new TypefaceCallback(helper).onTypefaceLoaded(Typeface.DEFAULT_BOLD);
        shadowOf(getMainLooper()).idle();
        assertSame(Typeface.DEFAULT_BOLD, helper.typeface);
        assertSame(Typeface.DEFAULT_BOLD, view.getTypeface());
    }

    @Test
    public void tokenRefreshFailsWithoutServiceAndRetries() {
        FirebaseApp firebaseApp = new FirebaseApp(app, "refresh");
        FirebaseAuth.getInstance(firebaseApp).f = new SessionUser();
        new TokenRefresher(firebaseApp).schedule(0);
        // schedule(0) runs once the looper idles and logs two lines, the first ending "Token
        // refreshing started".
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("TokenRefresher").size());
        assertTrue(ShadowLog.getLogsForTag("TokenRefresher").get(0).msg.endsWith("Token refreshing started"));
        // After RETRY_MILLIS the refresh runs again and adds two more log lines.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(TokenRefresher.RETRY_MILLIS));
        assertEquals(4, ShadowLog.getLogsForTag("TokenRefresher").size());
    }

    @Test
    public void overflowPopupOpensOnlyOnAnAttachedMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View menu = new View(activity);
        root.addView(menu);
        MenuPresenter presenter = new MenuPresenter(menu);
        OverflowPopup popup = new OverflowPopup(new TextView(activity), menu);
        presenter.showOverflowMenu(popup);
        // The menu is detached before the looper runs the queued open, so neither pendingOpen nor
        // overflowPopup remains.
        root.removeView(menu);
        shadowOf(getMainLooper()).idle();
        assertNull(presenter.pendingOpen);
        assertNull(presenter.overflowPopup);
        root.addView(menu);
        // Once the menu is attached again, the call returns true and the popup shows after the
        // looper idles.
        assertTrue(presenter.showOverflowMenu(popup));
        shadowOf(getMainLooper()).idle();
        assertSame(popup, presenter.overflowPopup);
        assertTrue(popup.isShowing());
    }

    @Test
    public void connectivityCallbackAndReceiverUnregister() {
        ConnectivityMonitor monitor = new ConnectivityMonitor(app);
        monitor.start();
        // start registers exactly one network callback, and stop removes it again.
        assertEquals(1, shadowOf(monitor.connectivityManager).getNetworkCallbacks().size());
        monitor.stop();
        assertTrue(shadowOf(monitor.connectivityManager).getNetworkCallbacks().isEmpty());

        ConnectivityReceiver receiver = new ConnectivityReceiver();
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Kind 15 unregisters the receiver from the application.
        new TaskRunnable(15, receiver, monitor).run();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == receiver));
    }
}
