/*
 * Implements a single suspendable two-argument lambda whose integer state picks one of six
 * coroutine bodies. The bodies are: collecting a flow through a producer coroutine, editing a
 * preference, streaming a data store's values, queuing a store update, building and launching a
 * share intent, and registering a layout callback for a producer. invoke copies the lambda through
 * create and then runs invokeSuspend on the copy. Each body is a small state machine on label: 0
 * is the first run, label is set before each suspending call, and a resume re-enters at that label
 * with the call's result. Fields value1, value2 and receiver carry captured values between those
 * steps, and some bodies null them before their last suspension.
 */
package channelflow

import android.app.Activity
import android.content.Intent
import backend.LayoutBackend
import callbacks.CallbackAction
import channelerrors.ChannelClosedException
import channels.ChannelFunctions
import channels.ClosedResult
import channels.FailedResult
import channels.MessageChannel
import channels.ProducerCoroutine
import com.google.android.gms.internal.firebase_auth_api.g_2
import consumers.ChannelConsumer
import continuations.Continuation
import core.Failures
import coroutines.CoroutineFunctions
import coroutines.Dispatcher
import coroutines.Scope
import coroutines.StartMode
import counters.CounterRef
import datastore.CollectLambda
import datastore.DataState
import datastore.FinalState
import datastore.ReadErrorState
import datastore.StateLambda
import datastore.StoreImpl
import datastore.StoreLambda
import datastore.StoreState
import datastore.UninitializedState
import datastore.UpdateMessage
import errors.ErrorLog
import executors.InlineExecutor
import flowops.CombinedFlow
import flows.Collector
import flows.FlowEmitters
import flows.FlowOperator
import flows.SharedState
import flows.ThrowingCollector
import flowwrap.WrappedFlow
import functions.TwoArgFunction
import intrinsics.Suspension
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import lambdas.BaseSuspendLambda
import logapi.Logger
import logging.AppLogger
import playback.PlaybackCommand
import preferences.PreferenceEdits
import prefs.PreferenceKey
import results.ErrorResult
import results.ResultValues
import results.UnitValue
import settings.SettingsLambda
import settings.SettingsStore
import settings.SuspendBlock
import share.ShareLauncher
import sharestate.PendingShare
import sharing.ShareSession
import windowinfo.LayoutInfoTracker

/**
 * state selects the body in invokeSuspend; value1, value2 and receiver hold that body's inputs,
 * and their meaning differs per state. The arity passed to BaseSuspendLambda is 2, matching
 * invoke.
 */
class ShareSuspendLambda private constructor(
    val state: Int,
    var value1: Any?,
    val value2: Any?,
    var receiver: Any?,
    completion: Continuation<*>?,
) : BaseSuspendLambda(2, completion), TwoArgFunction {
    /**
     * Resume point of the current body: 0 before the first run, then the step to continue at after
     * a suspension.
     */
    var label: Int = 0

    /**
     * Store-update form (state 3), with the store in value1 and the transform in value2.
     */
    constructor(store: StoreImpl, transform: TwoArgFunction, completion: Continuation<*>?) :
        this(3, store, transform, null, completion)

    constructor(value1: Any?, value2: Any?, completion: Continuation<*>?, state: Int) :
        this(state, value1, value2, null, completion)

    /**
     * Store-streaming form (state 2), which keeps the store in value2; the collector arrives later
     * through create as the receiver.
     */
    constructor(store: StoreImpl, completion: Continuation<*>?) :
        this(2, null, store, null, completion)

    constructor(receiver: Any?, value1: Any?, value2: Any?, completion: Continuation<*>?, state: Int) :
        this(state, value1, value2, receiver, completion)

    /**
     * Builds the runnable copy for invoke. States 1 and 4 keep the existing receiver and ignore
     * value. State 2 drops value1 and uses value as the receiver, so (2, null, store, null) with a
     * collector c becomes (2, null, store, c). All other states also take value as the receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return when (state) {
            1, 4 -> ShareSuspendLambda(state, value1, value2, receiver, completion)
            2 -> ShareSuspendLambda(state, null, value2, value, completion)
            else -> ShareSuspendLambda(state, value1, value2, value, completion)
        }
    }

    /**
     * p2 must be the caller's continuation. Running a fresh copy leaves this instance's label and
     * fields untouched, so it can be invoked again.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ShareSuspendLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Returns Suspension.COROUTINE_SUSPENDED whenever an inner call suspends; otherwise it returns
     * the body's final value.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (state) {
            0 -> {
                if (label != 0) {
                    if (label == 1) {
                        Failures.throwOnFailure(result)
                    } else {
                        ErrorLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    val scope = receiver as Scope
                    Failures.throwOnFailure(result)
                    val collector = value1 as Collector
                    val flow = value2 as ChannelFlowBase
                    val flowContext = flow.context
                    val capacity = flow.capacity
                    // A flow capacity of -3 is passed to the channel as -2, and any other capacity
                    // passes through unchanged (8 stays 8).
                    val channelCapacity = if (capacity == -3) -2 else capacity
                    val overflow = flow.overflow
                    val block = ChannelBlockLambda(flow, null, 0)
                    // The channel is created before the producer so the producer can be built
                    // around it. The producer is then started with the flow's block before any
                    // values are emitted.
                    val channel = ChannelFunctions.create(channelCapacity, overflow, 4)
                    val context = CoroutineFunctions.newContext(scope, flowContext)
                    val producer = ProducerCoroutine(context, channel)
                    producer.start(StartMode.ATOMIC, producer, block)
                    // The scope is no longer needed after the producer is started, so receiver is
                    // cleared before the possible suspension in emitAll.
                    receiver = null
                    // label must be set before emitAll. If it suspends, the resume lands in the
                    // label 1 branch, which only rethrows a failure and returns Unit.
                    label = 1
                    val emitted = FlowEmitters.emitAll(collector, producer, true, this)
                    if (emitted == Suspension.COROUTINE_SUSPENDED) return emitted
                }
                return UnitValue.INSTANCE
            }

            1 -> {
                if (label != 0) {
                    if (label == 1) {
                        Failures.throwOnFailure(result)
                    } else {
                        ErrorLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    // The update block captures the key from value1 and the Long from value2.
                    Failures.throwOnFailure(result)
                    val dataStore = (receiver as SettingsStore).dataStore
                    val update = SettingsLambda(value1 as PreferenceKey, value2 as Long, null, 0)
                    label = 1
                    // The result of edit is returned as is, whether it is a suspension or a value.
                    // A later resume at label 1 returns the resumed result unchanged.
                    return PreferenceEdits.edit(dataStore, update, this)
                }
                return result
            }

            2 -> {
                var collector: Collector
                val store = value2 as StoreImpl
                var storeState: StoreState
                val unit: Any? = UnitValue.INSTANCE
                if (label == 0) {
                    Failures.throwOnFailure(result)
                    val flow = receiver as Collector
                    label = 1
                    collector = flow
                    // The initial store state is read on the store scope's context. If the read
                    // completes without suspending, its result is used directly below.
                    val read = CoroutineFunctions.withContext(store.scope.context(), StoreLambda(store, null, 2), this)
                    if (read == Suspension.COROUTINE_SUSPENDED) {
                        return Suspension.COROUTINE_SUSPENDED
                    }
                    storeState = read as StoreState
                } else if (label == 1) {
                    collector = receiver as Collector
                    Failures.throwOnFailure(result)
                    storeState = result as StoreState
                } else if (label == 2) {
                    storeState = value1 as DataState
                    collector = receiver as Collector
                    Failures.throwOnFailure(result)
                } else if (label == 3) {
                    Failures.throwOnFailure(result)
                    return unit
                } else {
                    ErrorLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Resuming after the first value was emitted skips straight to collecting updates
                if (label != 2) {
                    // A DataState's value is emitted to the collector first. The collector and
                    // state are stored in receiver and value1 because the emit may suspend and
                    // come back at label 2.
                    if (storeState is DataState) {
                        val data = storeState.value
                        receiver = collector
                        value1 = storeState
                        label = 2
                        if (collector.emit(data, this) == Suspension.COROUTINE_SUSPENDED) {
                            return Suspension.COROUTINE_SUSPENDED
                        }
                    } else if (storeState !is UninitializedState) {
                        // A read error rethrows the stored error, and a final state ends the
                        // stream with Unit without building the pipeline.
                        if (storeState is ReadErrorState) {
                            throw storeState.error
                        }
                        if (storeState is FinalState) {
                            return unit
                        }
                    } else {
                        // Reaching here means the store reported an uninitialized state after its
                        // initial read.
                        ErrorLog.throwIllegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return null
                    }
                }
                // The pipeline is assembled from the cache's shared state and seeded with
                // storeState, the last state seen, through the SuspendBlock.
                val sharedState = store.cache.state as SharedState
                val readBlock = StoreLambda(store, null, 0)
                val readFlow = CombinedFlow(29, readBlock, sharedState)
                val stateCheck = StateLambda(2, null)
                val filtered = FlowOperator(1, readFlow, stateCheck)
                val stateBlock = SuspendBlock(storeState, null, 1)
                val combined = FlowOperator(0, filtered, stateBlock)
                val wrapped = WrappedFlow(combined, 27)
                val collectBlock = CollectLambda(store, null)
                val pipeline = CombinedFlow(28, wrapped, collectBlock)
                // Fields are cleared and label is set to 3 before collect. A resume then returns
                // Unit without touching the released collector or state.
                receiver = null
                value1 = null
                label = 3
                // A ThrowingCollector throws its error at this point instead of being collected
                // into.
                if (collector is ThrowingCollector) throw collector.error
                val collected = pipeline.collect(collector, this)
                return if (collected != Suspension.COROUTINE_SUSPENDED) unit else Suspension.COROUTINE_SUSPENDED
            }

            3 -> {
                var store: StoreImpl = value1 as StoreImpl
                if (label == 0) {
                    Failures.throwOnFailure(result)
                    val scope: Scope = receiver as Scope
                    val deferred = CoroutineFunctions.newDeferred()
                    val lastState = store.cache.current()
                    // The message bundles the transform, a fresh deferred for the answer, the
                    // current cached state and the caller's context.
                    val message = UpdateMessage(value2 as TwoArgFunction, deferred, lastState, scope.context())
                    val actor: g_2 = store.actor
                    val sendResult = (actor.b as MessageChannel).trySend(message)
                    // A closed send throws the channel's cause. When the cause is null, it throws
                    // a ChannelClosedException instead.
                    if (sendResult is ClosedResult) {
                        val cause = sendResult.cause
                        throw cause ?: ChannelClosedException("Channel was closed normally")
                    }
                    if (sendResult !is FailedResult) {
                        // getAndIncrement makes the launch below happen only for a caller that
                        // sees a count of 0. For example, the first queued update sees 0 and
                        // launches, while a second that arrives before any decrement sees 1 and
                        // skips it.
                        val counter = actor.e_2 as CounterRef
                        val count: Int = (counter.count as AtomicInteger).getAndIncrement()
                        if (count == 0) {
                            CoroutineFunctions.launch(
                                actor.c as Scope,
                                ChannelBlockLambda(actor, null, 8)
                            )
                        }
                        label = 1
                        // The update's result is whatever the deferred completes with. A suspended
                        // await resumes at label 1, which returns that value.
                        return deferred.await(this)
                    }
                    // Reached only when trySend neither succeeded nor reported the channel closed.
                    ErrorLog.throwIllegalState("Check failed.")
                } else if (label == 1) {
                    Failures.throwOnFailure(result)
                    return result
                } else {
                    ErrorLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }

            4 -> {
                // The command supplies both the logger used for failures and the session whose
                // pending share is reset on failure.
                val command = value1 as PlaybackCommand
                val logger: Logger = command.logger as AppLogger
                val session = command.session as ShareSession

                val launcher = receiver as ShareLauncher
                val unit: Any? = UnitValue.INSTANCE

                if (label != 0 && label != 1) {
                    ErrorLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // At label 1 the failure check happens inside the try below, so a failed intent
                // build is logged instead of propagated.
                if (label == 0) {
                    Failures.throwOnFailure(result)
                }
                // Build and launch the share intent; any failure is reported through the logger
                val failure: Throwable = try {
                    // On resume, result is the intent built on the dispatcher in the earlier step.
                    val intent = if (label == 1) {
                        Failures.throwOnFailure(result)
                        result
                    } else {
                        val dispatcher = launcher.dispatcher as Dispatcher
                        // The intent is built from the launcher and the map in value2 on the
                        // launcher's dispatcher. label is set first so a suspension resumes at the
                        // branch above.
                        val block = SuspendBlock(launcher, value2 as Map<*, *>, null)
                        label = 1
                        val intentResult = CoroutineFunctions.withContext(dispatcher, block, this)
                        if (intentResult == Suspension.COROUTINE_SUSPENDED) return intentResult
                        intentResult
                    }
                    ShareLauncher.launchIntent(launcher, intent as Intent)
                    val result2 = ResultValues.exceptionOrNull(unit)
                    val error = result2 ?: return unit

                    val pending = session.pending as PendingShare
                    pending.finished.set(true)
                    pending.payload = null
                    logger.error("Share failed", error.message, error)
                    return unit
                } catch (e: CancellationException) {
                    throw e
                } catch (th: Throwable) {
                    th
                }
                // Any other throwable is wrapped as a failed result. The pending share is then
                // marked finished, its payload is dropped and the error is logged, and the body
                // still returns Unit to its caller.
                val failed = ErrorResult(failure)
                val error = ResultValues.exceptionOrNull(failed)
                val cause = error ?: return unit

                val pending = session.pending as PendingShare
                pending.finished.set(true)
                pending.payload = null
                logger.error("Share failed", cause.message, cause)
                return unit
            }

            else -> {
                // This branch handles every state other than 0 to 4.
                val tracker = value1 as LayoutInfoTracker
                if (label == 0) {
                    Failures.throwOnFailure(result)
                    val producer = receiver as ProducerCoroutine
                    // The consumer wraps the producer and is registered with the backend for the
                    // Activity in value2, using an InlineExecutor.
                    val consumer = ChannelConsumer(producer, 1)
                    (tracker.backend as LayoutBackend).registerCallback(value2 as Activity, InlineExecutor(1), consumer)
                    // The unregister action pairs the tracker with the same consumer instance that
                    // was registered. It is handed to awaitClose, and label 1 is set first so a
                    // resume only rethrows a failure and returns Unit.
                    val unregister = CallbackAction(2, tracker, consumer)
                    label = 1
                    val closed = ChannelFunctions.awaitClose(producer, unregister, this)
                    if (closed == Suspension.COROUTINE_SUSPENDED) return closed
                } else if (label == 1) {
                    Failures.throwOnFailure(result)
                } else {
                    ErrorLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
