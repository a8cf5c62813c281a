/*
 * Renders a null test as SQL, with operand.invoke(null) giving the operand's text. Example: the
 * text name with isNull 1 gives (name IS NULL); any other isNull gives IS NOT NULL.
 */
package expr;

import functions.Transform;
import query.Expression;

/**
 * operand IS NULL when isNull is 1, operand IS NOT NULL when it is 0.
 */
public final class NullCheck implements Expression {
    public final Transform operand;
    public final int isNull;

    public NullCheck(Transform operand, int isNull) {
        this.operand = operand;
        this.isNull = isNull;
    }

    @Override
    public String toSql() {
        return "(" + operand.invoke(null) + (isNull == 1 ? " IS NULL)" : " IS NOT NULL)");
    }
}
