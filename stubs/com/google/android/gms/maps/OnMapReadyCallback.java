/*
 * Stand-in for the map renderer's OnMapReadyCallback (play services cannot run under Robolectric).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
