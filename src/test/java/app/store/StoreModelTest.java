/*
 * Checks an IN field filter against one fixed document, and checks the value semantics of
 * TargetWrapper. Each filter test builds a FieldFilter with the in helper, wraps its operand with
 * array and calls matches on DOC. The wrapper test compares two wrappers built from equal targets,
 * then a copy made with a different target.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import model.Document;
import model.DocumentKey;
import model.FieldPath;
import proto.ProtoValue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StoreModelTest {
    /**
     * Document at rooms/1 holding the nested map {a: {b: 2}}, so path a.b resolves to the long 2
     * and every other path used here misses.
     */
    private static final Document DOC = new Document(new DocumentKey("rooms/1"),
            new ProtoValue(Collections.singletonMap("a", new ProtoValue(Collections.singletonMap("b", new ProtoValue(2L))))));

    private static FieldFilter in(FieldPath path, ProtoValue value) {
        return new FieldFilter(path, FilterOperator.IN, value);
    }

    /**
     * Wraps each raw value in its own ProtoValue before wrapping the list, so array(1L, 2L) gives
     * a list value of two long values.
     */
    private static ProtoValue array(Object... values) {
        ProtoValue[] elements = new ProtoValue[values.length];
        for (int i = 0; i < values.length; i++) {
            elements[i] = new ProtoValue(values[i]);
        }
        return new ProtoValue(Arrays.asList(elements));
    }

    @Test
    public void fieldInListMatches() {
        assertTrue(in(new FieldPath("a", "b"), array(1L, 2L)).matches(DOC));
    }

    @Test
    public void missingValueNonArrayOrOtherTypeDoesNotMatch() {
        assertFalse(in(new FieldPath("a", "c"), array(2L)).matches(DOC));
        assertFalse(in(new FieldPath("a", "b", "c"), array(2L)).matches(DOC));
        assertFalse(in(new FieldPath("a", "b"), new ProtoValue(2L)).matches(DOC));
        // The test expects the double 2.0 not to match the stored long 2, so IN compares types as
        // well as numbers.
        assertFalse(in(new FieldPath("a", "b"), array(2.0)).matches(DOC));
    }

    @Test
    public void targetWrapperIsAValueOverTarget() {
        TargetWrapper wrapper = new TargetWrapper(new Target("rooms", Arrays.asList(in(new FieldPath("a"), array(1L)))));
        TargetWrapper same = new TargetWrapper(new Target("rooms", Arrays.asList(in(new FieldPath("a"), array(1L)))));
        assertEquals(wrapper, same);
        assertEquals(wrapper.hashCode(), same.hashCode());
        TargetWrapper other = wrapper.copy(new Target("halls", Collections.emptyList()));
        assertNotEquals(wrapper, other);
        assertEquals("halls", other.component1().path);
    }
}
