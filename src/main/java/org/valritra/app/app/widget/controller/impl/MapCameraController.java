/*
 * Wraps the GoogleMap handed over in onMapReady and moves its camera: instantly to a saved or
 * default position, or with animation to a point, a stored location, the device's newest last
 * known fix or a cluster's bounds. Each method that touches the map checks first for a null map,
 * so calls made early are lost rather than queued. Default camera values come from string and
 * integer resources.
 */
package org.valritra.app.app.widget.controller.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;

import org.valritra.app.R;
import org.valritra.app.room.result.partner.LocationSummary;

/**
 * Moves the map's camera. Every move before the map is ready does nothing.
 */
public class MapCameraController {

    private final Context context;
    /**
     * Null until onMapReady; it is set there and never cleared by this class.
     */
    private GoogleMap map;

    public MapCameraController(Context context) {
        this.context = context;
    }

    /**
     * The map starts on the default camera.
     */
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        resetCamera();
    }

    public CameraPosition getCameraPosition() {
        // Null before the map is ready, so a caller saving the camera state must accept a null
        // position.
        return map == null ? null : map.getCameraPosition();
    }

    public void setCameraPosition(CameraPosition position) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    public void moveToPosition(LatLng position) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    public void moveToLocation(LocationSummary location) {
        if (location != null) {
            // A null location is ignored; otherwise this reuses moveToPosition, so it also
            // animates and also depends on the map.
            moveToPosition(location.getPosition());
        }
    }

    /**
     * Goes to the most recent last known location of any enabled provider. Without the location
     * permission or without a fix, the camera stays.
     */
    public void moveToMyLocation() {
        // The permission is checked first because getLastKnownLocation requires it; without the
        // permission, the method returns before touching LocationManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers. Each cached fix is compared by getTime
        // and the newest wins: fixes at 1000 and 5000 pick the one at 5000, and on equal times the
        // first one listed stays, since the comparison is strict.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            moveToPosition(new LatLng(best.getLatitude(), best.getLongitude()));
        }
    }

    public void moveToCluster(Cluster<LocationSummary> cluster) {
        if (map == null) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        // Every item's position is added, so the bounds span the whole cluster.
        for (LocationSummary item : cluster.getItems()) {
            bounds.include(item.getPosition());
        }
        // The padding, in pixels, comes from the cluster_padding dimension and keeps edge markers
        // off the screen border.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
                context.getResources().getDimensionPixelSize(R.dimen.cluster_padding)));
    }

    public void resetCamera() {
        // Latitude and longitude are stored as strings and parsed here, so a non-numeric resource
        // throws NumberFormatException; zoom is an integer resource. The move goes through
        // setCameraPosition, so it is instant.
        setCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(
                Double.parseDouble(context.getString(R.string.default_camera_latitude)),
                Double.parseDouble(context.getString(R.string.default_camera_longitude))),
                context.getResources().getInteger(R.integer.default_camera_zoom)));
    }
}
