/*
 * Wraps a focusable PopupWindow sized to its content and dropped below anchor. tryShow reports
 * true when the popup is already showing and false with no anchor; otherwise it shows the popup
 * with zero offsets.
 */
package widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The overflow menu's popup, shown below its anchor.
 */
public final class OverflowPopup {
    public final View anchor;
    private final PopupWindow window;

    public OverflowPopup(View content, View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** True when the popup is showing, now or already; false when it has no anchor. */
    public boolean tryShow() {
        if (window.isShowing()) {
            return true;
        }
        if (anchor == null) {
            return false;
        }
        show(0, 0, false, false);
        return true;
    }

    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        // Offsets apply only when useOffsets is true; e.g. show(10, 20, false, false) places the
        // popup directly below the anchor at offset 0, 0.
        window.showAsDropDown(anchor, useOffsets ? x : 0, useOffsets ? y : 0);
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
