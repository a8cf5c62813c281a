/*
 * Declares a single-method callback that receives one untyped value.
 */
package callbacks;

public interface ValueConsumer {
    void accept(Object value);
}
