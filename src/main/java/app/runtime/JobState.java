package app.runtime;

/**
 * Marks the states of a job that is not yet complete.
 */
public interface JobState {
}
