/*
 * Holds one rounded display corner in final fields that the constructor sets once and callers read
 * directly.
 */
package compat;

import android.graphics.Point;

/** A rounded screen corner: position 0 to 3 clockwise from the top left, its radius and centre. */
public final class RoundedCornerInfo {
    public final int position;
    public final int radius;
    public final Point center;

    public RoundedCornerInfo(int position, int radius, Point center) {
        this.position = position;
        this.radius = radius;
        this.center = center;
    }
}
