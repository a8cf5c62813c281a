package auth;

/**
 * An entry waiting to be replayed to an auth callback.
 */
public class PendingEntry {
}
