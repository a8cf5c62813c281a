/*
 * Which constructor ran decides what invoke does: extras is null only after the first one. In that
 * case invoke tells whether its argument is a DataState whose version is at most the captured
 * one's; e.g. captured version 5 gives true for 5, and false for 6 or for any other type.
 * Otherwise invoke builds a plain-text ACTION_SEND Intent, with each extra's key and value turned
 * into Strings.
 */
package settings;

import android.content.Intent;
import datastore.DataState;
import functions.TwoArgFunction;
import java.util.Map;
import kotlin.coroutines.Continuation;
import share.ShareLauncher;

/** Kind 1 drops data no newer than the state a data flow started with; the share form builds the share Intent. */
public final class SuspendBlock implements TwoArgFunction {
    public final Object captured;
    public final Map<?, ?> extras;

    public SuspendBlock(Object captured, Continuation<?> completion, int kind) {
        this.captured = captured;
        this.extras = null;
    }

    public SuspendBlock(ShareLauncher launcher, Map<?, ?> extras, Continuation<?> completion) {
        this.captured = launcher;
        this.extras = extras;
    }

    @Override
    public Object invoke(Object p1, Object completion) {
        if (extras == null) {
            return p1 instanceof DataState && ((DataState) p1).version <= ((DataState) captured).version;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        for (Map.Entry<?, ?> extra : extras.entrySet()) {
            intent.putExtra(String.valueOf(extra.getKey()), String.valueOf(extra.getValue()));
        }
        return intent;
    }
}
