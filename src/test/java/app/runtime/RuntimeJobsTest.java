/*
 * Exercises runtime scheduling and helpers on the test thread, with no real threads. DelayLoop
 * events are run one at a time through processNextEvent, and SerialExecutor hands its worker to a
 * list instead of running it. That lets the test fix the exact order tasks run in and observe
 * state between steps. The other tests check FunctionMapper's SQL rendering and argument checks,
 * and DailyStats trimming of stored day sets.
 */
package app.runtime;

import static org.junit.Assert.*;

import context.EmptyContext;
import context.InterceptorKey;
import context.Key;
import executor.SerialExecutor;
import expr.Operation;
import prefs.MutablePrefs;
import prefs.PrefKey;
import query.Direction;
import query.Expression;
import query.OrderBy;
import usage.DailyStats;

import java.util.*;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;

public class RuntimeJobsTest {
    /**
     * Expressions that render as quoted names, so function SQL can be compared literally.
     */
    private static final Expression A = () -> "\"a\"";
    private static final Expression B = () -> "\"b\"";

    @Test
    public void contextElementsAndLimitedParallelism() {
        DelayLoop loop = new DelayLoop();
        Key other = new Key() { };
        // The loop answers both InterceptorKey and AbstractContextElement.KEY. Removing either
        // leaves EmptyContext, while an unrelated key changes nothing.
        assertSame(loop, loop.get(InterceptorKey.INSTANCE));
        assertSame(loop, loop.get(AbstractContextElement.KEY));
        assertNull(loop.get(other));
        assertSame(EmptyContext.INSTANCE, loop.minusKey(AbstractContextElement.KEY));
        assertSame(EmptyContext.INSTANCE, loop.minusKey(InterceptorKey.INSTANCE));
        assertSame(loop, loop.minusKey(other));
        assertTrue(loop.isDispatchNeeded(EmptyContext.INSTANCE));
        assertFalse(InlineDispatcher.INSTANCE.isDispatchNeeded(EmptyContext.INSTANCE));

        List<Throwable> handled = new ArrayList<>();
        // Exceptions thrown by dispatched tasks are collected here rather than lost; the finally
        // block resets the handler for later tests.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> handled.add(e));
        try {
            AbstractContextElement limited = loop.limitedParallelism(2, "two");
            RuntimeException boom = new RuntimeException("boom");
            List<Integer> ran = new ArrayList<>();
            // The first task throws; it must reach the handler without stopping the nineteen that
            // follow.
            limited.dispatch(limited, () -> { throw boom; });
            for (int i = 0; i < 19; i++) {
                limited.dispatch(limited, () -> ran.add(0));
            }
            // Two workers: the first runs 16 tasks, then goes back to the loop's queue behind the second.
            int[] ranAfterEachEvent = {15, 18, 19};
            // Each processNextEvent runs one worker. After the first, 15 adds have run (the
            // throwing task was among its 16); after the second, 18; after the third, all 19. A
            // fourth call finds nothing.
            for (int count : ranAfterEachEvent) {
                assertTrue(loop.processNextEvent());
                assertEquals(count, ran.size());
            }
            assertFalse(loop.processNextEvent());
            assertEquals(List.of(boom), handled);
            // A parallelism of 0 is rejected.
            assertThrows(IllegalArgumentException.class, () -> loop.limitedParallelism(0, null));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void delayedTasksQueueInTimeOrder() {
        DelayLoop loop = new DelayLoop();
        long second = 1_000_000_000L;
        // Delays are in nanoseconds and are scheduled out of order; items[0] must always hold the
        // earliest task.
        loop.schedule(3 * second, () -> { });
        DelayedTask early = (DelayedTask) loop.schedule(second, () -> { });
        Disposable middle = loop.schedule(2 * second, () -> { });
        DelayedQueue queue = loop.delayed;
        assertSame(early, queue.items[0]);
        // Disposing removes the task from the queue and marks it with index -1, so the 2-second
        // task becomes the head.
        early.dispose();
        assertEquals(-1, early.index);
        assertSame(middle, queue.items[0]);
        DelayedTask past = (DelayedTask) loop.schedule(-5 * second, () -> { });
        // A negative delay gives the task the queue's time rather than five seconds earlier, and
        // it still becomes the head.
        assertEquals(queue.time, past.timeNanos);
        assertSame(past, queue.items[0]);
        assertEquals(2, early.addToQueue(System.nanoTime(), queue, loop));
        loop.shutdown();
        // After shutdown, new schedules are rejected.
        assertThrows(RejectedExecutionException.class, () -> loop.schedule(second, () -> { }));
    }

    @Test
    public void serialExecutorRunsInOrderAndLogsFailures() {
        // Collects runnables handed to the underlying executor instead of running them, so the
        // test decides when the worker runs.
        List<Runnable> submitted = new ArrayList<>();
        SerialExecutor serial = new SerialExecutor(submitted::add);
        List<Object> seen = new ArrayList<>();
        // Records the worker's toString while this task runs, showing that the running state names
        // the current task.
        Runnable third = () -> seen.add(submitted.get(0).toString());
        // Records each logged exception's message; add returns true, so the filter returns false
        // and the record is not printed.
        SerialExecutor.LOGGER.setFilter(record -> !seen.add(record.getThrown().getMessage()));
        try {
            serial.execute(() -> seen.add("first"));
            serial.execute(() -> { throw new IllegalStateException("second failed"); });
            serial.execute(third);
            // Three executes submit only one worker, because later tasks join the queue of the
            // already queued worker.
            assertEquals(1, submitted.size());
            assertEquals("SequentialExecutorWorker{state=QUEUED}", submitted.get(0).toString());
            // One run drains all three tasks in order; the failure of the second is logged and the
            // third still runs.
            submitted.get(0).run();
        } finally {
            SerialExecutor.LOGGER.setFilter(null);
        }
        assertEquals(List.of("first", "second failed", "SequentialExecutorWorker{running=" + third + "}"), seen);
        assertEquals("SequentialExecutorWorker{state=IDLE}", submitted.get(0).toString());
    }

    @Test
    public void functionMapperRendersSql() {
        assertEquals("\"a\"", new FunctionMapper(1).invoke(A));
        assertEquals("\"a\" asc", new FunctionMapper(2).invoke(new OrderBy(A, Direction.ASCENDING)));
        int[] codes = {4, 7, 10, 11, 12, 0, 6, 2, 3, 9, 5, 1, 8, 13, 15, 14};
        for (int kind = 3; kind <= 18; kind++) {
            // Kinds 3 to 18 each yield an Operation whose code is codes[kind - 3]; for example,
            // kind 3 gives 4 and kind 18 gives 14.
            assertEquals(codes[kind - 3], ((Operation) new FunctionMapper(kind).invoke(List.of(A))).code);
        }
        assertEquals("ifnull(\"a\", \"b\")", sql(3, List.of(A, B)));
        assertEquals("(\"a\" IS NULL)", sql(19, List.of(A)));
        assertEquals("(\"a\" IS NOT NULL)", sql(20, List.of(A)));
        assertEquals("json_object(\"a\", \"b\")", sql(21, List.of(A, B)));
    }

    @Test
    public void functionMapperChecksArgumentCounts() {
        assertRejects("IsNull function should have exactly 1 params, but 2 were given.", 19, List.of(A, B));
        assertRejects("IsNotNull function should have exactly 1 params, but 0 were given.", 20, List.of());
        assertRejects("Function should have even number of params, but 3 were given.", 21, List.of(A, B, A));
        // Zero is an even count, so kind 21 accepts no arguments and renders an empty call.
        assertEquals("json_object()", sql(21, List.of()));
    }

    @Test
    public void dailyStatsTrimKeepsToday() {
        // Today's key is derived from the clock, so the test does not depend on the date.
        String today = DailyStats.formatDay(System.currentTimeMillis());
        PrefKey kept = new PrefKey("kept");
        PrefKey stale = new PrefKey("stale");
        PrefKey text = new PrefKey("text");
        MutablePrefs prefs = new MutablePrefs(Map.of(kept, Set.of(today, "2000-01-01"), stale, Set.of("2000-01-01"), text, "x"));
        new DailyStats(prefs).trim();
        // The old day is dropped from kept, stale loses its only day and is removed, and the
        // non-set value stays. countKey is stored as 1, with one set left holding one day.
        assertEquals(Map.of(kept, Set.of(today), text, "x", DailyStats.countKey, 1L), prefs.asMap());

        MutablePrefs none = new MutablePrefs(Map.of(stale, Set.of("2000-01-01"), DailyStats.countKey, 5L));
        new DailyStats(none).trim();
        // When no day survives, countKey is removed as well and the prefs end empty.
        assertEquals(Map.of(), none.asMap());
    }

    private static String sql(int kind, List args) {
        return ((Expression) new FunctionMapper(kind).invoke(args)).toSql();
    }

    private static void assertRejects(String message, int kind, List args) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, () -> new FunctionMapper(kind).invoke(args)).getMessage());
    }
}
