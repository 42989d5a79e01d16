/*
 * Parses a stored position string into a LatLng, passing null through.
 */
package org.valritra.app.room.converter;

import com.google.android.gms.maps.model.LatLng;

/**
 * Reads a position stored as "latitude,longitude".
 */
public final class LatLngConverter {

    private LatLngConverter() {
    }

    public static LatLng fromString(String value) {
        if (value == null) {
            return null;
        }
        // Splits at the first comma: "1.5,-2.25" gives latitude 1.5 and longitude -2.25, and a
        // value with no comma throws.
        int comma = value.indexOf(',');
        return new LatLng(Double.parseDouble(value.substring(0, comma)),
                Double.parseDouble(value.substring(comma + 1)));
    }
}
