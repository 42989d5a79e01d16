/*
 * Stand-in for the map renderer's BitmapDescriptor (play services cannot run under Robolectric): a
 * default marker of one hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
