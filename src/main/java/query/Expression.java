/*
 * SQL nodes render through toSql; invoke discards its argument and returns that same text.
 */
package query;

import functions.Transform;

/**
 * A node of a SQL expression. As a Transform it renders itself, whatever the argument, which is
 * how IS NULL and IS NOT NULL read their operand.
 */
public interface Expression extends Transform {
    String toSql();

    @Override
    default Object invoke(Object arg) {
        return toSql();
    }
}
