/*
 * Maps one untyped object to another through a single method.
 */
package function;

public interface Transformer {
    Object apply(Object o);
}
