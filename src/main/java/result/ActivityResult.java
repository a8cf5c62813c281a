/*
 * An immutable pair of a returned intent and its result code.
 */
package result;

import android.content.Intent;

public final class ActivityResult {
    public final Intent intent;
    public final int resultCode;

    public ActivityResult(Intent intent, int resultCode) {
        this.intent = intent;
        this.resultCode = resultCode;
    }
}
