/*
 * An append-only header list kept as parallel name and value lists plus a count. Duplicate names
 * are all kept, and get scans from the end.
 */
package rpc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// A call's headers: ASCII name and value pairs in the order received.
public final class Headers {
    public static final Codec STRING_CODEC = value -> new String(value, StandardCharsets.US_ASCII);

    public int size;
    private final List<byte[]> names = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    public void put(HeaderKey key, String value) {
        names.add(key.name);
        // getBytes encodes chars outside ASCII as '?'.
        values.add(value.getBytes(StandardCharsets.US_ASCII));
        size++;
    }

    public byte[] nameAt(int index) {
        return names.get(index);
    }

    /** The last value under key's name, decoded by its codec, or null. */
    public Object get(HeaderKey key) {
        // Scanning backwards makes the newest value win: put k "a", then k "b", and get returns
        // "b".
        for (int i = size - 1; i >= 0; i--) {
            if (Arrays.equals(names.get(i), key.name)) {
                return key.codec.parse(values.get(i));
            }
        }
        return null;
    }
}
