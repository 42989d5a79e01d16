/*
 * Read-only partner queries: LiveData for a single partner, location or summary and for the map's
 * location list, plus a paging source for the grouped search rows.
 */
package org.valritra.app.room.dao;

import android.arch.lifecycle.LiveData;
import android.arch.paging.DataSource;

import org.valritra.app.room.result.partner.LocationSummary;
import org.valritra.app.room.result.partner.PartnerDetail;
import org.valritra.app.room.result.partner.PartnerSummary;
import org.valritra.app.room.result.partner.SearchRow;

import java.util.List;

/**
 * Partner data. Each LiveData follows the tables its query reads.
 */
public interface PartnerDao {

    LiveData<PartnerDetail> getPartner(long locationId);

    LiveData<List<LocationSummary>> searchPartners(String query);

    LiveData<LocationSummary> getLocation(long locationId);

    /**
     * Returns a factory, so the paged list can build a fresh source each time the data changes.
     */
    DataSource.Factory<Integer, SearchRow> getSearchRows(String query);

    LiveData<PartnerSummary> getSummary();
}
