package executor;

// A permit taken before a task runs, given back when it ends.
public interface Permit {
}
