/*
 * Stand-in for the map renderer's CameraUpdateFactory (play services cannot run under Robolectric).
 * A bounds update centres the bounds at the largest whole zoom at which their span fits in one
 * 256 px tile, the padding left aside.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(current -> CameraPosition.fromLatLngZoom(target, current.zoom));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        return new CameraUpdate(current -> {
            double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                    bounds.northeast.latitude - bounds.southwest.latitude);
            float zoom = span <= 0 ? 21 : (float) Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2)));
            return CameraPosition.fromLatLngZoom(new LatLng(
                    (bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2), zoom);
        });
    }
}
