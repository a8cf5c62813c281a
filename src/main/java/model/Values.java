/*
 * Value helpers; contains relies on ProtoValue equality, so Long 1 and Double 1.0 do not match.
 */
package model;

import java.util.List;

import proto.ProtoValue;

public final class Values {
    /** Whether array holds an element equal to value. */
    public static boolean contains(List<ProtoValue> array, ProtoValue value) {
        return array.contains(value);
    }
}
