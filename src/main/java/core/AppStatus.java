package core;

/**
 * A status delivered to an auth callback.
 */
public class AppStatus {
}
