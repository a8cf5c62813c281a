/*
 * Gathers a static precondition check. The private constructor prevents instances.
 */
package checks;

public final class ImageCompression {
    private ImageCompression() {}

    /** Throws IllegalStateException when the image could not be compressed. */
    public static void check(boolean ok) {
        if (!ok) {
            throw new IllegalStateException("Image compression failed");
        }
    }
}
