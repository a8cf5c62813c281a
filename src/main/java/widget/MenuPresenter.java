/*
 * showOverflowMenu returns false while an open is already posted or the current popup is showing.
 * Otherwise it posts a TaskRunnable holding the popup and this presenter to the menu view, so the
 * open runs after the view's queued work.
 */
package widget;

import android.view.View;

import app.runtime.TaskRunnable;

/**
 * Opens the overflow popup of a menu view once the view can show it.
 */
public final class MenuPresenter {
    public final View menuView;
    public OverflowPopup overflowPopup;
    public Runnable pendingOpen;

    public MenuPresenter(View menuView) {
        this.menuView = menuView;
    }

    public boolean showOverflowMenu(OverflowPopup popup) {
        if (pendingOpen != null || (overflowPopup != null && overflowPopup.isShowing())) {
            return false;
        }
        pendingOpen = new TaskRunnable(12, popup, this);
        menuView.post(pendingOpen);
        return true;
    }
}
