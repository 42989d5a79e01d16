/*
 * Map entry for one location, carrying what is needed to place it and choose its look; all fields
 * are final. As a ClusterItem it can be fed to the clustering algorithm, which groups items by
 * getPosition.
 */
package org.valritra.app.room.result.partner;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One location shown on the map, and the map's cluster item.
 */
public class LocationSummary implements ClusterItem {

    public final long id;

    public final long mainCategoryId;

    public final boolean isGonetteHeadquarter;

    public final boolean isExchangeOffice;

    /**
     * Where the marker and its cluster go; the clustering and marker code read it through
     * getPosition.
     */
    public final LatLng position;

    public final String icon;

    public LocationSummary(long id, long mainCategoryId, boolean isGonetteHeadquarter,
                           boolean isExchangeOffice, LatLng position, String icon) {
        this.id = id;
        this.mainCategoryId = mainCategoryId;
        this.isGonetteHeadquarter = isGonetteHeadquarter;
        this.isExchangeOffice = isExchangeOffice;
        this.position = position;
        this.icon = icon;
    }

    /**
     * The id that selection and partner lookups use.
     */
    public long getId() {
        return id;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * A location has no title of its own on the map.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
