/*
 * Wraps one document value and offers typed access: getArrayValue views it as a list, and get
 * walks a FieldPath through nested maps. Equality, hashing and printing all defer to the wrapped
 * object, so a null value prints "null".
 */
package proto;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import model.FieldPath;

/**
 * A document value: null, Boolean, Long, Double, String, a List of ProtoValue (array) or a Map of
 * String to ProtoValue (map). Values are equal when of the same type and content; Double compares
 * bits, so NaN equals NaN and 0.0 differs from -0.0.
 */
public final class ProtoValue {
    public final Object value;

    public ProtoValue(Object value) {
        this.value = value;
    }

    /** The elements of an array; empty for any other value. */
    public List<ProtoValue> getArrayValue() {
        // The list is returned directly, not copied, and its element type is not checked.
        return value instanceof List ? (List<ProtoValue>) value : Collections.emptyList();
    }

    /** The value at path inside this map, or null where a segment is missing or not a map. */
    public ProtoValue get(FieldPath path) {
        // An empty path returns this value itself; for {a: {b: 1}}, path a.b gives 1, while a.b.c
        // gives null because 1 is not a map.
        ProtoValue current = this;
        for (String segment : path.segments) {
            if (current == null || !(current.value instanceof Map)) {
                return null;
            }
            // A key holding ProtoValue(null) yields that wrapper, not null, so a present null
            // differs from a missing field.
            current = ((Map<String, ProtoValue>) current.value).get(segment);
        }
        return current;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtoValue && Objects.equals(value, ((ProtoValue) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
