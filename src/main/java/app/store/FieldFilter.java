/*
 * Matches a document when the value at the filter's field path occurs within the filter's array
 * value; a document lacking that field never matches.
 */
package app.store;

import model.Document;
import model.FieldPath;
import model.Values;
import proto.ProtoValue;

public final class FieldFilter extends Filter {
    @Override
    public final boolean matches(Document doc) {
        ProtoValue value = doc.data.get(path);
        return value != null && Values.contains(this.value.getArrayValue(), value);
    }

    public FieldFilter(FieldPath key, FilterOperator field, ProtoValue value) {
        super(key, field, value);
    }
}
