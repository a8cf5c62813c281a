package concurrent;

import java.util.concurrent.Executor;

/** Runs the location callbacks that AdhanScheduler.requestLocationUpdates asks for. */
public interface UpdateExecutor extends Executor {
}
