package androidx.datastore.preferences.protobuf;

public final class c_2 {
    private c_2() {
    }

    /** Appends value and suffix to sb and gives the whole text. */
    public static String q(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
