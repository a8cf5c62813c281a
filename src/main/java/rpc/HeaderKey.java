/*
 * Builds a header key by lowercasing the name, rejecting any char outside KeyChars.VALID_CHARS and
 * storing the result as ASCII bytes with its codec.
 */
package rpc;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

// A header name, lowercased and checked, with the codec of its values.
public final class HeaderKey {
    final byte[] name;
    final Codec codec;

    public HeaderKey(String name, Codec codec) {
        // Locale.ROOT keeps the lowering the same on every device locale; "Content-Type" becomes
        // "content-type" and passes, while a space or any non-ASCII char throws.
        String lower = name.toLowerCase(Locale.ROOT);
        for (int i = 0; i < lower.length(); i++) {
            if (!KeyChars.VALID_CHARS.get(lower.charAt(i))) {
                throw new IllegalArgumentException("Invalid character '" + lower.charAt(i) + "' in key name '" + lower + "'");
            }
        }
        this.name = lower.getBytes(StandardCharsets.US_ASCII);
        this.codec = codec;
    }
}
