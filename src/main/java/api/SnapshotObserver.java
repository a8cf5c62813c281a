package api;

// An observer of the event manager's listener set.
public interface SnapshotObserver {
}
