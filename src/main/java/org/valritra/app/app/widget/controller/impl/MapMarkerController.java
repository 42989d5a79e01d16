/*
 * Keeps a Google map's markers in step with a list of locations and one selected location.
 * onMapReady stores the map, installs the click and camera listeners and draws once. setItems and
 * setSelectedLocation store their value and redraw, and every camera stop redraws too. Each redraw
 * wipes the map and re-clusters all items at the current zoom, so the click listeners rely on
 * marker tags, not on kept state, to tell a cluster from a location. Before onMapReady, setItems
 * and setSelectedLocation only store their value, and setPadding does nothing.
 */
package org.valritra.app.app.widget.controller.impl;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

import org.a.b.a.Action;
import org.a.b.a.Consumer;
import org.a.b.a.NoOpAction;
import org.a.b.a.NoOpConsumer;
import org.valritra.app.R;
import org.valritra.app.room.result.partner.LocationSummary;

import java.util.Collections;
import java.util.List;

/**
 * Shows the items as markers, clustered at the camera's zoom, and the selected location as a
 * marker of its own. Clicks go to the four callbacks.
 */
public class MapMarkerController {

    /**
     * Each callback starts as a no-op, so a click whose callback was never assigned does nothing.
     */
    public Action onMapClick = NoOpAction::run;

    public Consumer<LocationSummary> onItemClick = NoOpConsumer::accept;

    public Consumer<Cluster<LocationSummary>> onClusterClick = NoOpConsumer::accept;

    public Consumer<LocationSummary> onLocationClick = NoOpConsumer::accept;

    private final Context context;
    /**
     * One algorithm instance is reused; refresh empties and refills it on every pass.
     */
    private final NonHierarchicalDistanceBasedAlgorithm<LocationSummary> algorithm =
            new NonHierarchicalDistanceBasedAlgorithm<>();
    /**
     * Null until onMapReady; refresh and setPadding do nothing while it is null.
     */
    private GoogleMap map;
    private List<LocationSummary> items = Collections.emptyList();
    private LocationSummary selectedLocation;

    public MapMarkerController(Context context) {
        this.context = context;
    }

    /**
     * A marker click on a cluster is consumed; on an item it leaves the map to show its info
     * window. The markers are clustered anew whenever the camera stops.
     */
    @SuppressWarnings("unchecked")
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        map.setOnMapClickListener(latLng -> onMapClick.run());
        map.setOnMarkerClickListener(marker -> {
            if (marker.getTag() instanceof Cluster) {
                onClusterClick.accept((Cluster<LocationSummary>) marker.getTag());
                return true;
            }
            // Any other tag belongs to a single-item or selected-location marker, and both are
            // tagged with a LocationSummary.
            onItemClick.accept((LocationSummary) marker.getTag());
            return false;
        });
        map.setOnInfoWindowClickListener(marker -> {
            if (marker.getTag() instanceof LocationSummary) {
                onLocationClick.accept((LocationSummary) marker.getTag());
            }
        });
        map.setOnCameraIdleListener(this::refresh);
        refresh();
    }

    public void setItems(List<LocationSummary> items) {
        this.items = items == null ? Collections.<LocationSummary>emptyList() : items;
        refresh();
    }

    public void setSelectedLocation(LocationSummary location) {
        this.selectedLocation = location;
        refresh();
    }

    public void refresh() {
        if (map == null) {
            return;
        }
        // clear drops every marker, the selected one included, so each pass rebuilds all of them
        // from items and selectedLocation.
        map.clear();
        algorithm.clearItems();
        algorithm.addItems(items);
        // The zoom sets the clustering distance, so nearby items may come back as one cluster when
        // zoomed out and as separate clusters of size 1 when zoomed in.
        for (Cluster<LocationSummary> cluster : algorithm.getClusters(map.getCameraPosition().zoom)) {
            Marker marker;
            // A cluster of one is drawn as its item, red and tagged with the item, so clicking it
            // behaves like clicking a location.
            if (cluster.getSize() == 1) {
                LocationSummary item = cluster.getItems().iterator().next();
                marker = map.addMarker(new MarkerOptions().position(item.getPosition())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                marker.setTag(item);
            } else {
                // Larger clusters sit at the cluster position in orange, titled with their size
                // through map_cluster_title.
                marker = map.addMarker(new MarkerOptions().position(cluster.getPosition())
                        .title(context.getString(R.string.map_cluster_title, cluster.getSize()))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
                marker.setTag(cluster);
            }
        }
        // It is added last and tagged with the location, so the azure marker stays separate from
        // the clustered ones even when the same location is also in items.
        if (selectedLocation != null) {
            map.addMarker(new MarkerOptions().position(selectedLocation.getPosition())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)))
                    .setTag(selectedLocation);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (map != null) {
            map.setPadding(left, top, right, bottom);
        }
    }
}
