/*
 * Holds one static raw SparseArray, keyed by int and shared process-wide.
 */
package plugin;

import android.util.SparseArray;

public final class PluginState {
    public static final SparseArray HANDLES = new SparseArray();
}
