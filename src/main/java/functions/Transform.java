/*
 * A one-argument function over untyped objects; Expression implements it to render SQL.
 */
package functions;

public interface Transform {
    Object invoke(Object arg);
}
