/*
 * Stand-in for the map renderer's BitmapDescriptorFactory (play services cannot run under
 * Robolectric).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0;

    public static final float HUE_ORANGE = 30;

    public static final float HUE_AZURE = 210;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
