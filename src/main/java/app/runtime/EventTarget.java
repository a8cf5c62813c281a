/*
 * Receives events through its single handle method.
 */
package app.runtime;

public interface EventTarget {
    void handle(Event event);
}
