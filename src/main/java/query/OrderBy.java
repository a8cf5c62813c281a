/*
 * An immutable pairing of an expression with the direction it sorts in.
 */
package query;

/**
 * One ORDER BY term.
 */
public final class OrderBy {
    public final Expression expression;
    public final Direction direction;

    public OrderBy(Expression expression, Direction direction) {
        this.expression = expression;
        this.direction = direction;
    }
}
