/*
 * Shows images in one fixed ImageView: load hands the URI straight to setImageURI on the calling
 * thread.
 */
package image;

import android.net.Uri;
import android.widget.ImageView;

// Loads images into one view; pending marks a load queued for later.
public final class UriLoader {
    public boolean pending;
    private final ImageView view;

    public UriLoader(ImageView view) {
        this.view = view;
    }

    public void load(Uri uri) {
        view.setImageURI(uri);
    }
}
