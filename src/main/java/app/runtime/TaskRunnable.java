/*
 * Bundles many small jobs into one Runnable: kind picks the job, and payload and target carry its
 * two operands, with each typed constructor fixing a kind and the generic ones taking it as an
 * argument. Kinds 10 and 11 are worker loops: 10 runs a LimitedExecutor's tasks in batches, and 11
 * drains a SerialExecutor's queue one task at a time. The other kinds deliver one callback or
 * action, such as auth listener notices, a token refresh, typeface application, popup opening or
 * unregistering connectivity callbacks. For kind 11 payload doubles as the task currently running,
 * which toString reports.
 */
package app.runtime;

import android.graphics.Typeface;

import auth.AuthComponent;
import auth.PendingEntry;
import callbacks.ValueConsumer;
import com.google.android.gms.internal.firebase_auth_api.h9_2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import context.EmptyContext;
import core.AppStatus;
import core.FirebaseApp;
import executor.SerialExecutor;
import fonts.TypefaceCallback;
import guard.Preconditions;
import listeners.StateListener;
import listeners.TokenListener;
import netstate.ConnectivityReceiver;
import netstate.NetworkListener;
import network.ConnectivityMonitor;
import scheduling.DispatchSupport;
import scheduling.LimitedExecutor;
import session.RefreshFailureListener;
import session.SessionUser;
import session.TokenRefresher;
import text.Encoding;
import uploads.TaskListener;
import uploads.TaskListenerBase;
import widget.MenuPresenter;
import widget.OverflowPopup;
import widget.TextHelper;
import widget.TypefaceTarget;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.logging.Level;

// Runnable whose work is selected by kind.
public final class TaskRunnable implements Runnable {
    /**
     * Fixed per instance; selects the branch of run and of toString.
     */
    public final int kind;
    /**
     * Operands of the job; their expected types depend on kind, and they stay null when the
     * kind-only constructor is used.
     */
    public Object payload, target;

    public TaskRunnable(SerialExecutor worker) {
        this.kind = 11;
        this.target = worker;
    }

    public TaskRunnable(FirebaseAuth auth, StateListener listener) {
        kind = 8;
        payload = listener;
        this.target = Objects.requireNonNull(auth);
    }

    public TaskRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Same as the three-argument constructor with target and payload in swapped order; the boolean
     * is not stored.
     */
    public TaskRunnable(Object target, Object payload, int kind, boolean ignored) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable(TokenRefresher refresher, String appName) {
        kind = 9;
        this.target = refresher;
        // The app name must be non-empty here, since run looks the app up by it.
        Preconditions.checkNotEmpty(appName);
        this.payload = appName;
    }

    public TaskRunnable(FirebaseAuth auth, TokenListener listener) {
        kind = 7;
        payload = listener;
        this.target = Objects.requireNonNull(auth);
    }

    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * Worker loop for kind 11, run on the executor's thread. State values follow toString: 1 idle,
     * 4 running.
     */
    public void drainQueue() {
        boolean interrupted = false;
        boolean draining = false;

        try {
            while (true) {
                synchronized (((SerialExecutor) this.target).queue) {
                    // On the first pass only, another worker already running ends this one;
                    // otherwise the worker claims the executor by counting a run and marking it
                    // running.
                    if (!draining) {
                        if (((SerialExecutor) this.target).state == 4) {
                            break;
                        }

                        ((SerialExecutor) this.target).runCount++;
                        ((SerialExecutor) this.target).state = 4;
                        draining = true;
                    }

                    this.payload = ((SerialExecutor) this.target).queue.poll();
                    // The idle state is set while still holding the queue lock that found the
                    // queue empty, so the two change together for anyone synchronising on that
                    // queue.
                    if (this.payload == null) {
                        ((SerialExecutor) this.target).state = 1;
                        break;
                    }
                }

                // Clearing the interrupt flag before each task keeps one task's interrupt from
                // reaching the next; any interrupt seen is restored when the loop ends.
                interrupted |= Thread.interrupted();

                // Tasks run outside the lock; a RuntimeException is logged and the loop continues,
                // while an Error escapes to run, which resets the state.
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    SerialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " +
                            this.payload, e);
                } finally {
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((EventTarget) this.target).handle((Event) this.payload);
                return;
            case 1:
                ((TypefaceTarget) ((TypefaceCallback) this.payload).receiver).applyTypeface((Typeface) this.target);
                return;
            case 2:
                ((ValueConsumer) this.payload).accept(this.target);
                return;
            case 3:
                // Under the list's monitor, the first entry, when the list is not empty, is handed
                // to the payload.
                synchronized (((com.google.android.gms.internal.firebase_auth_api.o0) ((h9_2) this.target).b).h) {
                    if (!((com.google.android.gms.internal.firebase_auth_api.o0) ((h9_2) this.target).b).h.isEmpty()) {
                        ((com.google.android.gms.internal.firebase_auth_api.p0_2) this.payload).m(
                                (PendingEntry) ((com.google.android.gms.internal.firebase_auth_api.o0) ((h9_2) this.target).b).h.get(0));
                    }
                    return;
                }
            case 4:
                com.google.android.gms.internal.firebase_auth_api.x0_2 holder = ((com.google.android.gms.internal.firebase_auth_api.x0_2) this.payload);
                String key = (String) this.target;
                com.google.android.gms.internal.firebase_auth_api.a1_2 task = (com.google.android.gms.internal.firebase_auth_api.a1_2) holder.c.get(key);

                if (task != null) {
                    if (!task.i) {
                        holder.g(key);
                    }

                    holder.f(key);
                }
                return;
            case 5:
                TaskListenerBase taskState = (TaskListener) this.payload;
                com.google.firebase.storage.h0_2 stateVal = (com.google.firebase.storage.h0_2) this.target;
                // Bucket and path are encoded and the app is checked as not deleted before
                // reporting, so a deleted app fails here instead of reporting.
                String bucket = Encoding.encodeBucket(stateVal.q);
                String path = Encoding.encodePath(stateVal.r);

                FirebaseApp app = stateVal.l.b.a;
                app.checkNotDeleted();
                taskState.report(app.applicationContext, bucket, path);
                return;
            case 6:
                ((com.google.android.gms.internal.firebase_auth_api.w0_2) this.payload).d((AppStatus) this.target);
                return;
            case 7:
                ((TokenListener) this.payload).onTokenChanged((FirebaseAuth) this.target);
                return;
            case 8:
                ((StateListener) this.payload).onStateChanged((FirebaseAuth) this.target);
                return;
            case 9:
                // Looks the app up by the name checked in the constructor and requires its
                // AuthComponent to be registered, else Objects.requireNonNull throws. A refresh
                // starts only when there is a current user, and its failures go to a listener that
                // holds this runnable.
                FirebaseApp firebaseApp = FirebaseApp.getInstance((String) this.payload);
                firebaseApp.checkNotDeleted();
                Objects.requireNonNull((AuthComponent) firebaseApp.components.get(AuthComponent.class));
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(firebaseApp);
                SessionUser user = firebaseAuth.f;
                if (user != null) {
                    Task refreshTask = firebaseAuth.o(user, true);
                    TokenRefresher.LOG.e("Token refreshing started");
                    refreshTask.addOnFailureListener(new RefreshFailureListener(this));
                }
                return;
            case 10:
                LimitedExecutor executor = (LimitedExecutor) this.target;
                try {
                    // Runs the payload and then keeps taking tasks from the executor, so one
                    // dispatch serves many tasks.
                    int n = 0;
                    while (true) {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable failure) {
                            // A failing task is reported to the context exception handler and does
                            // not stop the batch.
                            Internals.handleException(failure, EmptyContext.INSTANCE);
                        }

                        Runnable nextTask = executor.obtainTask();
                        // An empty executor ends the batch.
                        if (nextTask == null) return;
                        this.payload = nextTask;
                        n++;
                        // After 16 tasks the loop offers to yield: if the dispatcher wants
                        // dispatching, this runnable is re-dispatched to run the rest later;
                        // otherwise it keeps going and rechecks after each later task, since n is
                        // never reset.
                        if (n >= 16) {
                            if (DispatchSupport.needsDispatch(executor.dispatcher, executor)) {
                                DispatchSupport.dispatchTo(executor.dispatcher, executor, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable fatal) {
                    // Any throwable escaping the loop lowers the running worker count under the
                    // worker lock before propagating.
                    synchronized (executor.workerLock) {
                        LimitedExecutor.RUNNING.decrementAndGet(executor);
                    }
                    throw fatal;
                }
            case 11:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    // An Error from a task leaves the state running; resetting it to idle lets a
                    // later submission start a new drain.
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).state = 1;
                    }

                    throw error;
                }
            case 12:
                OverflowPopup pendingTask = (OverflowPopup) this.payload;
                MenuPresenter host = (MenuPresenter) this.target;

                // The popup opens only while the menu view is attached to a window; tryShow is
                // tried first, then an explicit show at 0,0 when an anchor exists.
                if (host.menuView != null && host.menuView.getWindowToken() != null) {
                    if (pendingTask.tryShow()) {
                        host.overflowPopup = pendingTask;
                    } else if (pendingTask.anchor != null) {
                        pendingTask.show(0, 0, false, false);
                        host.overflowPopup = pendingTask;
                    }
                }

                host.pendingOpen = null;
                return;
            case 13:
                // Held weakly so a pending font does not keep the text helper alive; a collected
                // helper is skipped.
                TextHelper pendingTextView = (TextHelper) ((WeakReference) this.payload).get();
                if (pendingTextView != null) {
                    Typeface typeface = (Typeface) this.target;
                    // Applied only while the font is still pending.
                    if (pendingTextView.fontPending) {
                        pendingTextView.view.setTypeface(typeface);
                        pendingTextView.typeface = typeface;
                    }
                }
                return;
            case 14:
                ((ConnectivityMonitor) this.target).connectivityManager.unregisterNetworkCallback((NetworkListener) this.payload);
                return;
            // Every kind outside 0 to 14 lands here and unregisters the broadcast receiver.
            default:
                ((ConnectivityMonitor) this.target).context.unregisterReceiver((ConnectivityReceiver) this.payload);
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                Runnable runnable = (Runnable) this.payload;
                String state;
                if (runnable != null) {
                    state = "SequentialExecutorWorker{running=" + runnable + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    // Maps the executor state to its name; an unknown value prints null.
                    switch (((SerialExecutor) this.target).state) {
                        case 1:
                            state = "IDLE";
                            break;
                        case 2:
                            state = "QUEUING";
                            break;
                        case 3:
                            state = "QUEUED";
                            break;
                        case 4:
                            state = "RUNNING";
                            break;
                        default:
                            state = "null";
                            break;
                    }
                    state = builder.append(state).append("}").toString();
                }
                return state;
            default:
                return super.toString();
        }
    }
}
