/*
 * An immutable record of an IntentSender, a fill-in intent and two int flag fields, all set by the
 * constructor and never checked.
 */
package result;

import android.content.Intent;
import android.content.IntentSender;

public final class Launch {
    public final IntentSender sender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;

    public Launch(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues) {
        this.sender = sender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }
}
