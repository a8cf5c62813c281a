/*
 * An empty event type that is handed to an EventTarget.
 */
package app.runtime;

public class Event {
}
