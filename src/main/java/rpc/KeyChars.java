/*
 * A lookup table for header-name characters; uppercase letters are absent, which is why HeaderKey
 * lowercases first.
 */
package rpc;

import java.util.BitSet;

public final class KeyChars {
    /** The chars a header name may hold: '-', '_', '.', digits and lowercase letters. */
    public static final BitSet VALID_CHARS = new BitSet(128);

    static {
        VALID_CHARS.set('-');
        VALID_CHARS.set('_');
        VALID_CHARS.set('.');
        // The range end is exclusive, hence the + 1 to include '9' and 'z'.
        VALID_CHARS.set('0', '9' + 1);
        VALID_CHARS.set('a', 'z' + 1);
    }
}
