/*
 * Both methods percent-encode with Uri.encode. A bucket is encoded whole, so a slash in it becomes
 * %2F; encodePath keeps slashes, e.g. "a/b c" becomes "a/b%20c".
 */
package text;

import android.net.Uri;

public final class Encoding {
    private Encoding() {
    }

    public static String encodeBucket(String bucket) {
        return Uri.encode(bucket);
    }

    /** Encodes each segment, keeping the slashes between them. */
    public static String encodePath(String path) {
        return Uri.encode(path, "/");
    }
}
