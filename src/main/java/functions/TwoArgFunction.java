/*
 * An untyped two-argument function; PreferenceEdits builds its suspending update step as one.
 */
package functions;

/**
 * A function of two arguments. For a suspend lambda the second argument is the continuation and the
 * call returns the value or the suspension marker.
 */
public interface TwoArgFunction {
    Object invoke(Object p1, Object p2);
}
