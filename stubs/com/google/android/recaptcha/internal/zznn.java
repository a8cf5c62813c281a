// Stand-in for a reCAPTCHA SDK internal exception (zznn): a malformed protocol message.
package com.google.android.recaptcha.internal;

import java.io.IOException;

public class zznn extends IOException {
    public zznn(String message) {
        super(message);
    }
}
