// Stand-in for a reCAPTCHA SDK internal exception (zznm): a protocol message tag with an invalid wire type.
package com.google.android.recaptcha.internal;

public class zznm extends zznn {
    public zznm(String message) {
        super(message);
    }
}
