/*
 * Builds a SQL function call from a code that indexes NAMES, followed by the argument expressions
 * rendered one by one.
 */
package expr;

import app.runtime.FunctionMapper;
import query.Expression;

import java.util.List;

/**
 * A SQL function, chosen by code, applied to its argument expressions.
 */
public final class Operation implements Expression {
    /**
     * code is the index into this array: 0 is abs, 8 is max, 16 is json_object, and a code outside
     * 0 to 16 throws.
     */
    private static final String[] NAMES = {"abs", "avg", "coalesce", "count", "ifnull", "instr", "length",
            "lower", "max", "min", "nullif", "replace", "round", "substr", "sum", "upper", "json_object"};

    public final int code;
    public final List args;

    public Operation(int code, List args) {
        this.code = code;
        this.args = args;
    }

    @Override
    public String toSql() {
        StringBuilder sql = new StringBuilder(NAMES[code]).append('(');
        FunctionMapper render = new FunctionMapper(1);
        for (int i = 0; i < args.size(); i++) {
            // Commas go before every argument but the first. Example: code 2 with arguments
            // rendering a and b gives coalesce(a, b), and no arguments give coalesce().
            sql.append(i == 0 ? "" : ", ").append(render.invoke(args.get(i)));
        }
        return sql.append(')').toString();
    }
}
