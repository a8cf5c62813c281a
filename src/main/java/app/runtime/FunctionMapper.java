/*
 * Transform whose behaviour is fixed by kind: kind 0 narrows a context element, 1 and 2 render SQL
 * fragments, 3 to 21 build expression nodes from argument lists, and any other kind, including the
 * 22 set by the DailyStats constructor, prunes stored daily preference sets. Each call casts its
 * argument to the type its kind expects, so a mismatched argument raises ClassCastException.
 */
package app.runtime;

import context.Element;
import expr.NullCheck;
import expr.Operation;
import functions.Transform;
import prefs.MutablePrefs;
import prefs.PrefKey;
import query.Direction;
import query.Expression;
import query.OrderBy;
import usage.DailyStats;
import util.Errors;
import validation.Checks;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FunctionMapper implements Transform {
    /**
     * Chosen at construction and never changed; selects the branch in invoke.
     */
    public final int kind;

    public FunctionMapper(DailyStats stats) {
        kind = 22;
    }

    public FunctionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {

        switch (kind) {
            case 0: {
                Element element = (Element) arg;
                // Used by AbstractContextElement.KEY: an element of any other class maps to null,
                // which makes get return null and minusKey keep the context.
                return element instanceof AbstractContextElement ? (AbstractContextElement) element : null;
            }
            case 1:
                return ((Expression) arg).toSql();
            case 2: {
                OrderBy orderBy = (OrderBy) arg;
                // Example: an ORDER BY entry whose expression renders as name and whose direction
                // is ascending yields "name asc"; any other direction gives desc.
                return orderBy.expression.toSql() + (orderBy.direction == Direction.ASCENDING ? " asc" : " desc");
            }
            case 3:
                // Kinds 3 to 18 each wrap the whole argument list in an Operation under a fixed
                // code; the codes do not follow the kind order, so this table must stay aligned
                // with Operation when entries change.
                return new Operation(4, (List) arg);
            case 4:
                return new Operation(7, (List) arg);
            case 5:
                return new Operation(10, (List) arg);
            case 6:
                return new Operation(11, (List) arg);
            case 7:
                return new Operation(12, (List) arg);
            case 8:
                return new Operation(0, (List) arg);
            case 9:
                return new Operation(6, (List) arg);
            case 10:
                return new Operation(2, (List) arg);
            case 11:
                return new Operation(3, (List) arg);
            case 12:
                return new Operation(9, (List) arg);
            case 13:
                return new Operation(5, (List) arg);
            case 14:
                return new Operation(1, (List) arg);
            case 15:
                return new Operation(8, (List) arg);
            case 16:
                return new Operation(13, (List) arg);
            case 17:
                return new Operation(15, (List) arg);
            case 18:
                return new Operation(14, (List) arg);
            case 19: {
                List params = (List) arg;
                // Exactly one operand is required; the NullCheck flag is 1 here and 0 for the
                // IsNotNull case below.
                if (params.size() != 1) {
                    Checks.failFormat("IsNull function should have exactly 1 params, but %d were given.", params.size());
                    throw null;
                }
                Object firstArg = params.get(0);
                return new NullCheck((Transform) firstArg, 1);
            }
            case 20: {
                List params = (List) arg;
                if (params.size() != 1) {
                    Checks.failFormat("IsNotNull function should have exactly 1 params, but %d were given.", params.size());
                    throw null;
                }
                Object firstArg = params.get(0);
                return new NullCheck((Transform) firstArg, 0);
            }
            case 21: {
                List params = (List) arg;
                // Operands must come in pairs, e.g. four operands pass and three fail.
                if (params.size() % 2 != 0) {
                    Checks.failFormat("Function should have even number of params, but %d were given.", params.size());
                    throw null;
                }
                return new Operation(16, params);
            }
            default: {
                // Keeps only today's value in every set preference and stores how many sets were kept.
                MutablePrefs store = (MutablePrefs) arg;
                PrefKey countKey = DailyStats.countKey;
                long count = 0L;
                for (Map.Entry entry : (Set<Map.Entry>) store.asMap().entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    PrefKey key = (PrefKey) entry.getKey();
                    Set value = (Set) entry.getValue();
                    String today = DailyStats.formatDay(System.currentTimeMillis());
                    // A set without today's label is dropped entirely; one that has it is replaced
                    // by a read-only set holding only that label.
                    if (!value.contains(today)) {
                        store.remove(key);
                        continue;
                    }
                    HashSet<Object> set = new HashSet<>(1);
                    Objects.requireNonNull(today);
                    if (!set.add(today)) {
                        Errors.failWith(today, "duplicate element: ");
                        return null;
                    }
                    store.set(key, Collections.unmodifiableSet(set));
                    count += 1L;
                }
                // Example: sets {d1, today} and {d0} leave one set holding today and store count
                // 1; with no set kept, the count entry is removed rather than stored as 0.
                if (count == 0L) {
                    store.remove(countKey);
                } else {
                    store.set(countKey, count);
                }
                return null;
            }
        }
    }
}
