/*
 * fromInt, the only way to build a Mode, throws ModeException for a negative code and accepts 0.
 */
package app.parcel;

/** A mode code, as read from a parcel; codes are never negative. */
public final class Mode {
    public final int code;

    private Mode(int code) {
        this.code = code;
    }

    public static Mode fromInt(int v) throws ModeException {
        if (v < 0) {
            throw new ModeException("Bad mode: " + v);
        }
        return new Mode(v);
    }
}
