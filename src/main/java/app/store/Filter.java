/*
 * The base for conditions on a field. A subclass decides matches, while equality, hashing and text
 * come from the path, operator and value kept here.
 */
package app.store;

import java.util.Objects;

import model.Document;
import model.FieldPath;
import proto.ProtoValue;

// A condition on one field of a document.
public abstract class Filter {
    protected final FieldPath path;
    protected final FilterOperator operator;
    protected final ProtoValue value;

    protected Filter(FieldPath path, FilterOperator operator, ProtoValue value) {
        this.path = path;
        this.operator = operator;
        this.value = value;
    }

    public abstract boolean matches(Document doc);

    @Override
    public boolean equals(Object o) {
        // The runtime classes must match, so two subclasses with equal fields are still unequal.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Filter other = (Filter) o;
        return path.equals(other.path) && operator == other.operator && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Objects.hash(path, operator, value);
    }

    @Override
    public String toString() {
        // Joins path, operator and value with spaces, so an IN filter prints its path, IN, then
        // its value.
        return path + " " + operator + " " + value;
    }
}
