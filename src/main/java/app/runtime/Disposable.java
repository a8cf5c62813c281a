/*
 * A handle with a single dispose method; schedule returns its tasks as this type.
 */
package app.runtime;

public interface Disposable {
    void dispose();
}
