/*
 * Drives DispatchTask, which runs one of many jobs chosen by its kind on a target with a payload.
 * Every test uses one StoreClient for alice, with its Persistence and RemoteStore reached through
 * casts so they can be seeded and inspected directly. setUpUsers fills a remote document, pending
 * mutations for alice and bob, a pending write callback and a query listener. The credential tests
 * can then see which user's view of the data is computed. The other tests run single kinds against
 * store, platform and executor objects and check their state, tasks or logs afterward.
 */
package app.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import api.ErrorCode;
import api.StoreException;
import auth.User;
import batch.PendingBatch;
import callback.StreamCallback;
import com.google.android.gms.internal.firebase_auth_api.g_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.protobuf.ByteString;
import com.islamforall.app.R;
import executor.GatedRunner;
import executor.SemaphorePermit;
import executor.TimedRunner;
import extractor.SeekMap;
import image.UriLoader;
import local.MutationQueue;
import media.MediaPeriod;
import media.SourceInfo;
import model.Document;
import model.DocumentKey;
import model.FieldPath;
import mutation.Mutation;
import network.RemoteStore;
import plugin.PluginHost;
import proto.ProtoValue;
import remote.ConnectivityCallback;
import remote.ConnectivityReceiver;
import remote.NetworkStatus;
import remote.StreamState;
import remote.WatchStream;
import rpc.CallStatus;
import rpc.HeaderKey;
import rpc.Headers;
import storage.Persistence;
import util.Logger;
import widget.TextHelper;

import java.util.*;
import java.util.concurrent.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StoreDispatchTest {
    private final User alice = new User("alice");
    private final StoreClient client = new StoreClient(alice);
    /**
     * The casts reach the implementations behind the client's fields, so the test can seed them
     * and read their state.
     */
    private final Persistence persistence = (Persistence) client.localStore.delegate;
    private final RemoteStore remote = (RemoteStore) client.engine.remoteStore;
    private final List<Object> events = new ArrayList<>();
    private final TaskCompletionSource<Void> pendingWrite = new TaskCompletionSource<>();

    @After
    public void resetLogLevel() {
        // Logger.level is static and one test lowers it to 1; without this reset, later tests
        // would log differently.
        Logger.level = 2;
    }

    private static ProtoValue fields(long v) {
        // Document data holding a single field v; the same shape is built for seeding and for
        // comparison.
        return new ProtoValue(Collections.singletonMap("v", new ProtoValue(v)));
    }

    private static void run(int kind, Object target, Object payload) {
        new DispatchTask(kind, target, payload).run();
    }

    private void setUpUsers() {
        DocumentKey k1 = new DocumentKey("rooms/1");
        // rooms/1 exists remotely with v = 1, and alice's queue overlays v = 2 on it and adds
        // rooms/3.
        persistence.remoteDocuments.put(k1, new Document(k1, fields(1)));
        persistence.getMutationQueue(alice).accept(new PendingBatch(Arrays.asList(new Mutation(k1, fields(2)),
                new Mutation(new DocumentKey("rooms/3"), fields(1)))));
        // bob's queue sets rooms/2 to v = 3 and writes rooms/4 with null data.
        persistence.getMutationQueue(new User("bob")).accept(new PendingBatch(Arrays.asList(
                new Mutation(new DocumentKey("rooms/2"), fields(3)), new Mutation(new DocumentKey("rooms/4"), null))));
        ((HashMap) client.engine.pendingWriteCallbacks).put(1, Arrays.asList(pendingWrite));
        ((HashSet) client.eventManager.listeners).add((QueryListener) (value, error) -> events.add(value));
    }

    @Test
    public void credentialChangeSwitchesUserRecomputesAndRestartsStreams() {
        setUpUsers();
        // The watch stream starts in error, so the switch must bring it back to Open with a
        // backoff of 0.
        remote.watchStream.close(StreamState.Error, new CallStatus(14, "unavailable"));

        // Kind 0 with a different uid cancels the pending write, moves the local store to bob's
        // queue and sends recomputed documents to the listener.
        run(0, client, new User("bob"));

        assertEquals(ErrorCode.CANCELLED, ((StoreException) pendingWrite.getTask().getException()).code);
        assertSame(persistence.getMutationQueue(new User("bob")), client.localStore.mutationQueue);
        Map<DocumentKey, Document> changes = (Map<DocumentKey, Document>) events.get(0);
        // rooms/1 falls back to the remote v = 1 because alice's overlay no longer applies, and
        // rooms/2 shows bob's v = 3.
        assertEquals(fields(1), changes.get(new DocumentKey("rooms/1")).data);
        assertEquals(fields(3), changes.get(new DocumentKey("rooms/2")).data);
        // rooms/3 is missing for bob and rooms/4 is deleted: a filter answers false on both.
        FieldFilter isOne = new FieldFilter(new FieldPath("v"), FilterOperator.IN, new ProtoValue(Arrays.asList(new ProtoValue(1L))));
        assertTrue(isOne.matches(changes.get(new DocumentKey("rooms/1"))));
        assertFalse(isOne.matches(changes.get(new DocumentKey("rooms/3"))));
        assertFalse(isOne.matches(changes.get(new DocumentKey("rooms/4"))));
        assertTrue(remote.networkEnabled);
        assertEquals(StreamState.Open, remote.watchStream.state);
        assertEquals(0, remote.watchStream.backoffMs);
    }

    @Test
    public void credentialRulesSameUidAndDisabledNetworkAndMissingEngine() {
        setUpUsers();
        remote.networkEnabled = false;
        remote.stopStreams();

        // The uid is unchanged, so nothing is cancelled or recomputed. The disabled network stays
        // off and the streams stay Initial.
        run(0, client, new User("alice"));

        assertFalse(pendingWrite.getTask().isComplete());
        assertTrue(events.isEmpty());
        assertFalse(remote.networkEnabled);
        assertEquals(StreamState.Initial, remote.watchStream.state);

        client.engine = null;
        // Without an engine, a credential change throws.
        assertThrows(IllegalStateException.class, () -> run(0, client, alice));
    }

    @Test
    public void indexesListenersBatchesAndTokens() {
        persistence.fieldIndexes.addAll(Arrays.asList("a", "b"));
        // Kind 1 replaces the index set: "a" is dropped, "b" kept and "c" added.
        run(1, client, new ArrayList<>(Arrays.asList("b", "c")));
        assertEquals(new HashSet<>(Arrays.asList("b", "c")), persistence.fieldIndexes);

        QueryListener listener = (value, error) -> events.add("event");
        // Kind 3 adds the listener and it receives an event at once; kind 2 then removes it,
        // leaving no listeners.
        run(3, client, listener);
        assertEquals(Arrays.asList("event"), events);
        run(2, client, listener);
        assertTrue(((HashSet) client.eventManager.listeners).isEmpty());

        MutationQueue queue = (MutationQueue) client.localStore.mutationQueue;
        SyncEngine holder = new SyncEngine();
        holder.current = queue;
        PendingBatch batch = new PendingBatch(Collections.emptyList());
        // Kind 7 adds the batch to the queue held in holder.current; the queue was empty, so it
        // holds just that batch.
        run(7, holder, batch);
        assertEquals(Arrays.asList(batch), queue.getAllBatches());

        ByteString token = ByteString.copyFrom(new byte[] {1});
        // Kind 8 stores the same token instance on the current mutation queue.
        run(8, client.localStore, token);
        assertSame(token, queue.lastStreamToken);
    }

    @Test
    public void platformKinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageView image = new ImageView(app);
        UriLoader loader = new UriLoader(image);
        loader.pending = true;
        // Kind 5 loads the resource URI into the image and clears pending.
        run(5, loader, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.ic_notification));
        assertFalse(loader.pending);
        assertNotNull(image.getDrawable());

        SourceInfo source = new SourceInfo();
        MediaPeriod period = new MediaPeriod(source);
        // Kind 10 marks the period prepared and copies the duration to the source; the second run
        // overwrites it with 7000.
        run(10, period, map(5000));
        assertTrue(period.prepared);
        assertEquals(5000, source.durationUs);
        run(10, period, map(7000));
        assertEquals(7000, source.durationUs);

        TextHelper text = new TextHelper(new TextView(app));
        text.fontPending = true;
        // fontPending is true, so once the looper idles the typeface reaches the view.
        run(11, text, Typeface.MONOSPACE);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Typeface.MONOSPACE, text.view.getTypeface());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        ConnectivityCallback callback = new ConnectivityCallback();
        cm.registerDefaultNetworkCallback(callback);
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
        g_2 monitor = new g_2();
        monitor.c = app;
        monitor.d = cm;
        // Kinds 14 and 15 unregister the callback and the receiver registered above through
        // monitor, leaving neither registered.
        run(14, monitor, callback);
        run(15, monitor, receiver);
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == receiver));
    }

    private static SeekMap map(long durationUs) {
        return new SeekMap() {
            public long getDurationUs() {
                return durationUs;
            }

            public boolean isSeekable() {
                return true;
            }
        };
    }

    @Test
    public void taskKinds() throws Exception {
        TaskCompletionSource<Void> init = new TaskCompletionSource<>();
        ExecutorService pool = Executors.newSingleThreadExecutor();
        // Kind 6 completes init successfully and shuts down the pool given to PluginHost.
        run(6, init, new PluginHost(pool));
        assertTrue(init.getTask().isSuccessful());
        assertTrue(pool.isShutdown());

        remote.onlineStateTracker.setState(2);
        remote.watchStream.stop();
        // With the tracker set to 2 and the stream stopped, REACHABLE leaves the stream Initial
        // while UNREACHABLE opens it.
        run(16, remote, NetworkStatus.REACHABLE);
        assertEquals(StreamState.Initial, remote.watchStream.state);
        run(16, remote, NetworkStatus.UNREACHABLE);
        assertEquals(StreamState.Open, remote.watchStream.state);

        TaskCompletionSource<String> called = new TaskCompletionSource<>();
        // Kind 17 puts the callable's result on the task. A thrown exception becomes the task's
        // exception and is logged under ErrorReporter.
        run(17, called, (Callable<String>) () -> "done");
        assertEquals("done", called.getTask().getResult());
        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        Exception failure = new Exception("boom");
        run(17, failed, (Callable<String>) () -> {
            throw failure;
        });
        assertSame(failure, failed.getTask().getException());
        assertSame(failure, ShadowLog.getLogsForTag("ErrorReporter").get(0).throwable);

        Semaphore semaphore = new Semaphore(0);
        // Kind 18 lets the runnable's exception escape but still releases the permit, taking the
        // semaphore from 0 to 1.
        assertThrows(IllegalStateException.class, () -> run(18, (Runnable) () -> {
            throw new IllegalStateException();
        }, new SemaphorePermit(semaphore)));
        assertEquals(1, semaphore.availablePermits());

        TimedRunner limiter = new TimedRunner();
        List<String> ran = new ArrayList<>();
        run(19, limiter, (Runnable) () -> ran.add("timed"));
        // Kind 19 runs the runnable and records a positive lastRunTime.
        assertTrue(limiter.lastRunTime > 0);
        // Kind 99 runs the runnable through GatedRunner and releases a permit, 1 to 2. A throwing
        // runnable still releases one, 2 to 3, while its exception escapes.
        run(99, new GatedRunner(semaphore), (Runnable) () -> ran.add("gated"));
        assertEquals(Arrays.asList("timed", "gated"), ran);
        assertEquals(2, semaphore.availablePermits());
        assertThrows(IllegalStateException.class, () -> run(99, new GatedRunner(semaphore), (Runnable) () -> {
            throw new IllegalStateException();
        }));
        assertEquals(3, semaphore.availablePermits());
    }

    @Test
    public void unseekableWhenMetadataHeadersAndLiveWhenLengthAndDurationUnknown() {
        MediaPeriod period = new MediaPeriod(new SourceInfo());
        period.metadataHeaders = new Object();
        period.lengthKnown = true;
        // With metadata headers present and the length known, the seek map is not seekable and
        // dataType becomes 1.
        run(10, period, map(5000));
        assertFalse(period.seekMap.isSeekable());
        assertEquals(1, period.dataType);
        period.lengthKnown = false;
        // With the length unknown and this duration, the period is marked live and dataType
        // becomes 7.
        run(10, period, map(-9223372036854775807L));
        assertTrue(period.isLive);
        assertEquals(7, period.dataType);
    }

    @Test
    public void streamHeadersAreLoggedOnlyInDebugAndCloseNeedsAStartedStream() {
        WatchStream stream = new WatchStream();
        StreamCallback callback = new StreamCallback(stream);
        Headers headers = new Headers();
        headers.put(new HeaderKey("Date", Headers.STRING_CODEC), "Mon");
        headers.put(new HeaderKey("x-secret", Headers.STRING_CODEC), "s");
        headers.put(new HeaderKey("date", Headers.STRING_CODEC), "Tue");
        // At level 2 the headers are not logged at all.
        run(12, callback, headers);
        assertTrue(ShadowLog.getLogsForTag("WatchStream").isEmpty());
        Logger.level = 1;
        // At level 1 only "date=Tue" is logged: x-secret is left out, and the two Date keys
        // collapse to the later value.
        run(12, callback, headers);
        // Closing before start throws, and nothing is logged for it.
        assertThrows(IllegalStateException.class, () -> run(13, callback, new CallStatus(0, null)));
        stream.start();
        // After start, a close with status 14 moves the stream to Error and logs "Stream closed."
        // and then the status, for three lines in all.
        run(13, callback, new CallStatus(14, "unavailable"));
        assertEquals(StreamState.Error, stream.state);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WatchStream");
        assertTrue(logs.get(0).msg.endsWith("Stream received headers: {date=Tue}"));
        assertTrue(logs.get(1).msg.endsWith("Stream closed."));
        assertTrue(logs.get(2).msg.endsWith("Stream closed with status: Status{code=14, description=unavailable}."));
        assertEquals(3, logs.size());
    }
}
