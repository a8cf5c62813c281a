package uploads;

/**
 * Told about an upload task, with its encoded bucket and path.
 */
public interface TaskListener extends TaskListenerBase {
}
