/*
 * Bundles a numeric selector with two untyped operands so that one Runnable class can carry many
 * unrelated deferred actions onto an executor. The constructor stores kind, target and payload,
 * and run() switches on kind, casts the two operands to the types that branch expects, and
 * performs the action. Each branch relies on the caller pairing the kind with matching operand
 * types, since a mismatch fails with ClassCastException only when the task runs. Branches cover
 * credential and index changes in the store client, listener registration, stream header and close
 * handling, connectivity teardown, media seek map updates, and semaphore-guarded or timed
 * execution of wrapped work.
 */
package app.store;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.internal.firebase_auth_api.g_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.protobuf.ByteString;

import api.ErrorCode;
import api.SnapshotObserver;
import api.StoreException;
import auth.User;
import batch.PendingBatch;
import callback.StreamCallback;
import channel.ChannelClient;
import collection.KeySet;
import errors.ErrorReporter;
import executor.GatedRunner;
import executor.Permit;
import executor.SemaphorePermit;
import executor.TimedRunner;
import extractor.SeekMap;
import extractor.UnseekableSeekMap;
import image.UriLoader;
import local.BatchSink;
import local.IndexConfigTask;
import local.LocalStoreTask;
import local.MutationQueue;
import media.MediaPeriod;
import model.DocumentKey;
import mutation.Mutation;
import mutation.MutationBatch;
import network.RemoteStore;
import plugin.PluginHost;
import proto.ProtoSupport;
import remote.AbstractStream;
import remote.ConnectivityCallback;
import remote.ConnectivityReceiver;
import remote.HeaderPolicy;
import remote.NetworkStatus;
import remote.OnlineStateTracker;
import remote.StreamState;
import remote.WatchStream;
import remote.WriteStream;
import rpc.CallStatus;
import rpc.Codec;
import rpc.HeaderKey;
import rpc.Headers;
import state.States;
import storage.Persistence;
import util.Assert;
import util.FontTarget;
import util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

// Runnable that performs one of several small deferred actions, selected by kind.
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(); values 0 to 19 have explicit cases and any other value falls to
     * the default branch.
     */
    public final int kind;
    /**
     * First operand; its expected type depends on kind, and no branch checks it before casting.
     */
    public final Object target;
    /**
     * Second operand, cast per kind; the default branch treats it as the Runnable to execute.
     */
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                StoreClient client = (StoreClient) target;
                User newUser = (User) payload;
                // Credential changes are handled only once the engine exists; the hard assert
                // stops here otherwise.
                Assert.hardAssert("SyncEngine not yet initialized", client.engine != null);
                Logger.log(1, "FirestoreClient", "Credential changed. Current user: %s", newUser.uid);
                SyncEngine syncEngineImpl = client.engine;
                // The stored user is compared before being overwritten, so the user-scoped cleanup
                // below runs only on a real switch, while the stream restart further down depends
                // only on the network being enabled.
                boolean userChanged = !((User) syncEngineImpl.current).equals(newUser);
                syncEngineImpl.current = newUser;
                if (userChanged) {
                    // Fails tasks waiting for pending writes requested by previous user.
                    HashMap hashMap = (HashMap) syncEngineImpl.pendingWriteCallbacks;
                    // Every waiter in every entry is rejected with CANCELLED, then the map is
                    // cleared so no later completion reaches those sources.
                    for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                        for (TaskCompletionSource source : (List<TaskCompletionSource>) entry.getValue()) {
                            source.setException(new StoreException("'waitForPendingWrites' task is cancelled due to User change.", ErrorCode.CANCELLED));
                        }
                    }
                    hashMap.clear();
                    SyncEngine localStore = (SyncEngine) syncEngineImpl.delegate;
                    Persistence persistence = (Persistence) localStore.delegate;
                    // Batches are read before switchUser to capture the previous user's pending
                    // mutations; list2 is read after the index manager and mutation queue start
                    // for the new user.
                    List list = ((MutationQueue) localStore.mutationQueue).getAllBatches();
                    localStore.switchUser(newUser);
                    persistence.runTask("Start IndexManager", new LocalStoreTask(localStore, 0));
                    persistence.runTask("Start MutationQueue", new LocalStoreTask(localStore, 1));
                    List list2 = ((MutationQueue) localStore.mutationQueue).getAllBatches();
                    KeySet keys = DocumentKey.EMPTY_KEY_SET;
                    // Keys from both users' batches are merged, so a batch on key A for the old
                    // user and one on key B for the new user yield the set {A, B}, and changes for
                    // both documents are emitted.
                    for (List<MutationBatch> batches : Arrays.asList(list, list2)) {
                        for (MutationBatch batch : batches) {
                            for (Mutation mutation : (List<Mutation>) batch.mutations) {
                                keys = keys.insert(mutation.key);
                            }
                        }
                    }
                    syncEngineImpl.emitChanges(((g_2) localStore.queryEngine).I(keys), null);
                }

                RemoteStore remoteStore = (RemoteStore) syncEngineImpl.remoteStore;
                // Streams are restarted only if the network was enabled: networkEnabled is
                // cleared, streams stop, the online state is set to 1, both backoffs are reset,
                // and streams start again, so reconnection is not delayed by earlier failures.
                if (remoteStore.networkEnabled) {
                    Logger.log(1, "RemoteStore", "Restarting streams for new credential.");
                    remoteStore.networkEnabled = false;
                    remoteStore.stopStreams();
                    ((OnlineStateTracker) remoteStore.onlineStateTracker).setState(1);
                    ((WriteStream) remoteStore.writeStream).resetBackoff();
                    ((WatchStream) remoteStore.watchStream).resetBackoff();
                    remoteStore.startStreams();
                }

                break;
            }
            case 1: {
                StoreClient firestoreClient = (StoreClient) target;
                ArrayList indexes = (ArrayList) payload;
                // Index configuration runs as a persistence task on the client's local store,
                // passing the payload list through unchanged.
                SyncEngine syncEngine = firestoreClient.localStore;
                ((Persistence) syncEngine.delegate).runTask("Configure indexes", new IndexConfigTask(syncEngine, indexes, 1));
                break;
            }
            case 2: {
                StoreClient client = (StoreClient) target;
                // Removing an observer that was never registered leaves the listener set
                // unchanged.
                SnapshotObserver observer = (SnapshotObserver) payload;
                ((HashSet) client.eventManager.listeners).remove(observer);
                break;
            }

            case 3: {
                StoreClient client = (StoreClient) target;
                QueryListener queryListener = (QueryListener) payload;
                ((HashSet) client.eventManager.listeners).add(queryListener);
                // The listener is fired once immediately with null arguments right after it joins
                // the set.
                queryListener.onEvent(null, null);
                break;
            }
            case 4: {
                ChannelClient channel = (ChannelClient) target;
                String action = (String) payload;
                // Sends the payload string under the method name action, with a null third
                // argument.
                channel.invoke("action", action, null);
                break;
            }
            case 5: {
                UriLoader imageLoader = (UriLoader) target;
                Uri uriToLoad = (Uri) payload;
                // The pending flag is cleared before load, marking the deferred request as taken.
                imageLoader.pending = false;
                imageLoader.load(uriToLoad);
                break;
            }
            case 6: {
                TaskCompletionSource<Void> tcs = (TaskCompletionSource) target;
                PluginHost host = (PluginHost) payload;
                ProtoSupport.init();
                // The task completes only after ProtoSupport.init returns; if init throws, the
                // task stays incomplete and release is not reached.
                tcs.setResult(null);
                host.release();
                break;
            }
            case 7: {
                SyncEngine syncEngine = (SyncEngine) target;
                // The batch is handed to whatever object the engine's current field holds, cast as
                // a BatchSink.
                PendingBatch batch = (PendingBatch) payload;
                ((BatchSink) syncEngine.current).accept(batch);
                break;
            }
            case 8: {
                SyncEngine syncEngine = (SyncEngine) target;
                ByteString token = (ByteString) payload;
                ((MutationQueue) syncEngine.mutationQueue).setLastStreamToken(token);
                break;
            }
            case 9: {
                ViewGroup view = (ViewGroup) target;
                view.endViewTransition(null);
                throw null;
            }
            case 10: {
                MediaPeriod period = (MediaPeriod) target;
                SeekMap seekMap = (SeekMap) payload;
                // When metadata headers are present, the given seek map is replaced by an
                // unseekable one built with the constant; durationUs below is still read from the
                // given map.
                period.seekMap = period.metadataHeaders == null
                        ? seekMap : new UnseekableSeekMap(-9223372036854775807L);
                period.durationUs = seekMap.getDurationUs();
                // Live mode is set only when the length is unknown and the map's duration equals
                // that same constant; a known length gives isLive false and dataType 1 whatever
                // the duration.
                boolean forceBuffering = !period.lengthKnown && seekMap.getDurationUs() == -9223372036854775807L;
                period.isLive = forceBuffering;
                period.dataType = forceBuffering ? 7 : 1;
                // Once prepared, the listener is told of the refreshed duration, seekability and
                // live flag; before that, preparation is given a chance to finish instead.
                if (period.prepared) {
                    period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive);
                } else {
                    period.maybeFinishPrepare();
                }
                break;
            }
            case 11: {
                FontTarget fontTarget = (FontTarget) target;
                Typeface typeface = (Typeface) payload;
                fontTarget.applyTypeface(typeface);
                break;
            }
            case 12: {
                StreamCallback callback = (StreamCallback) target;
                Headers headers = (Headers) payload;
                AbstractStream call = (AbstractStream) callback.stream;

                // Header names are gathered and filtered only when debug logging is on, so this
                // work is skipped otherwise.
                if (Logger.isDebugEnabled()) {
                    // Log response headers for diagnostic purposes.
                    Map<String, String> filteredHeadersMap = new HashMap<>();
                    Set<String> headerNames;
                    // An empty header set yields an empty name set; otherwise each name's bytes go
                    // through the String(byte[], int hibyte) constructor, where hibyte 0 maps each
                    // byte to one char.
                    if (headers.size == 0) {
                        headerNames = Collections.emptySet();
                    } else {
                        Set<String> names = new HashSet<>(headers.size);
                        for (int i = 0; i < headers.size; i++) {
                            names.add(new String(headers.nameAt(i), 0));
                        }
                        headerNames = Collections.unmodifiableSet(names);
                    }
                    for (String headerName : headerNames) {
                        // Names are lowercased with Locale.ENGLISH before the allow-list check, so
                        // X-Foo and x-foo match the same entry while the original spelling stays
                        // the log key.
                        if (HeaderPolicy.LOGGED_HEADERS.contains(headerName.toLowerCase(Locale.ENGLISH))) {
                            Codec codec = Headers.STRING_CODEC;
                            filteredHeadersMap.put(headerName, (String) headers.get(new HeaderKey(headerName, codec)));
                        }
                    }
                    // Nothing is logged when no header passes the filter.
                    if (!filteredHeadersMap.isEmpty()) {
                        Logger.log(1, call.getClass().getSimpleName(), "(%x) Stream received headers: %s",
                                System.identityHashCode(call), filteredHeadersMap);
                    }
                }
                break;
            }
            case 13: {
                StreamCallback callback = (StreamCallback) target;
                CallStatus status = (CallStatus) payload;
                AbstractStream stream = (AbstractStream) callback.stream;

                // An OK status logs at level 1 and any other at level 2; both paths then close the
                // stream.
                if (status.isOk()) {
                    Logger.log(1, stream.getClass().getSimpleName(), "(%x) Stream closed.", System.identityHashCode(stream));
                } else {
                    Logger.log(2, stream.getClass().getSimpleName(), "(%x) Stream closed with status: %s.",
                            System.identityHashCode(stream), status);
                }
                // A server close is accepted only on a started stream, which then closes in the
                // Error state with the received status, even when that status is OK.
                Assert.hardAssert("Can't handle server close on non-started stream!", stream.isStarted());
                stream.close(StreamState.Error, status);
                break;
            }
            case 14: {
                g_2 monitor = (g_2) target;
                ConnectivityCallback callback = (ConnectivityCallback) payload;
                ConnectivityManager connectivityManager = (ConnectivityManager) monitor.d;
                // Unregisters the callback from the connectivity manager held by the monitor.
                connectivityManager.unregisterNetworkCallback(callback);
                break;
            }
            case 15: {
                g_2 monitor = (g_2) target;
                ConnectivityReceiver listener = (ConnectivityReceiver) payload;
                Context context = (Context) monitor.c;
                // Unregisters the broadcast receiver from the context held by the monitor.
                context.unregisterReceiver(listener);
                break;
            }
            case 16: {
                RemoteStore remoteStore = (RemoteStore) target;
                NetworkStatus status = (NetworkStatus) payload;
                OnlineStateTracker tracker = (OnlineStateTracker) remoteStore.onlineStateTracker;

                // The restart is skipped only when the status already matches the tracked state:
                // REACHABLE with state 2, or UNREACHABLE with state 3. For example REACHABLE while
                // the state is 3 passes both tests and triggers the restart.
                if ((!status.equals(NetworkStatus.REACHABLE) || !States.isState(tracker.state, 2))
                        && (!status.equals(NetworkStatus.UNREACHABLE) || !States.isState(tracker.state, 3))) {
                    // Uses the same reset sequence as the credential-change path, and only while
                    // the network is enabled.
                    if (remoteStore.networkEnabled) {
                        Logger.log(1, "RemoteStore", "Restarting streams for network reachability change.");
                        remoteStore.networkEnabled = false;
                        remoteStore.stopStreams();
                        tracker.setState(1);
                        ((WriteStream) remoteStore.writeStream).resetBackoff();
                        ((WatchStream) remoteStore.watchStream).resetBackoff();
                        remoteStore.startStreams();
                    }
                }

                break;
            }
            case 17: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                Callable callable = (Callable) payload;
                try {
                    // The callable's return value becomes the task result; any Exception fails the
                    // task and is also passed to the error reporter, while Errors propagate
                    // uncaught.
                    taskCompletionSource.setResult(callable.call());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    ErrorReporter.report(e);
                }
                break;
            }
            case 18: {
                Runnable runnable = (Runnable) target;
                Permit permit = (Permit) payload;
                // The finally block releases the permit even when the runnable throws, so a
                // failing task does not keep its semaphore slot.
                try {
                    runnable.run();
                } finally {
                    ((SemaphorePermit) permit).semaphore.release();
                }
                break;
            }
            case 19: {
                TimedRunner runner = (TimedRunner) target;
                Runnable execute = (Runnable) payload;
                // The start time is recorded in epoch milliseconds before execution, so
                // lastRunTime reflects when the run began, not when it ended.
                Date date = new Date();
                runner.lastRunTime = date.getTime();
                execute.run();
                break;
            }
            default: {
                // Any unlisted kind runs the payload and then releases the runner's semaphore in
                // finally, as case 18 does with its permit.
                GatedRunner runner = (GatedRunner) target;
                try {
                    ((Runnable) payload).run();
                } finally {
                    runner.semaphore.release();
                }
                break;
            }
        }
    }
}
