// Stand-in for a reCAPTCHA SDK internal exception (zzce): an error at a position within a given length.
package com.google.android.recaptcha.internal;

public class zzce extends Exception {
    public zzce(int n, int length, Throwable cause) {
        super("Internal error at " + n + " of " + length, cause);
    }
}
