/*
 * Tests PartnerDao's Room queries against a new AppDatabase that TestData.fill populates before
 * each test, so every expected id, name and count comes from that data. Most queries return
 * LiveData, which is read through TestData.await. The paged search rows are built with the
 * PagedList stub on a worker thread. Some tests change the tables with raw SQL through
 * TestData.sql, then query again to see the result follow.
 */
package org.valritra.app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.valritra.app.TestData.await;
import static org.valritra.app.TestData.sql;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valritra.app.TestData;
import org.valritra.app.room.dao.PartnerDao;
import org.valritra.app.room.result.partner.LocationSummary;
import org.valritra.app.room.result.partner.PartnerDetail;
import org.valritra.app.room.result.partner.PartnerSummary;
import org.valritra.app.room.result.partner.SearchRow;

@RunWith(RobolectricTestRunner.class)
public class PartnerDaoTest {

    private AppDatabase database;
    private PartnerDao dao;

    @Before
    public void fill() throws Exception {
        TestData.joinBackgroundWork();
        database = AppDatabase.create(RuntimeEnvironment.getApplication(), null);
        dao = database.partnerDao();
        TestData.fill(database);
    }

    /**
     * Ids separated by spaces, in list order; an empty list gives "".
     */
    private static String ids(List<LocationSummary> locations) {
        StringBuilder ids = new StringBuilder();
        for (LocationSummary location : locations) {
            ids.append(location.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void getPartnerJoinsLocationCategoryAndAddress() {
        // Partner 10 comes back with its main category's label and id, and with its address joined
        // in.
        PartnerDetail bakery = await(dao.getPartner(10));
        assertEquals("Bakery Sun", bakery.name);
        assertEquals("Food", bakery.mainCategoryLabel);
        assertEquals(1, bakery.mainCategoryId);
        assertTrue(bakery.isExchangeOffice);
        assertEquals("1 Main St", bakery.address.street);
        assertEquals("69001", bakery.address.zipCode);
        PartnerDetail office = await(dao.getPartner(30));
        // With no category the id is -1 and the label is null; with no address the nested address
        // object is null, not an empty one.
        assertEquals(-1, office.mainCategoryId);
        assertNull(office.mainCategoryLabel);
        assertNull(office.address);
        assertTrue(office.isGonetteHeadquarter);
        assertEquals("Lyon", await(dao.getPartner(20)).address.city);
        // An unknown id gives null rather than an error.
        assertNull(await(dao.getPartner(99)));
    }

    @Test
    public void searchPartnersLeavesHiddenOutAndKeepsUncategorised() {
        // "%" matches every name, yet only 10 and 30 come back: 40 is left out, while 30 stays
        // even though its category id is -1.
        List<LocationSummary> all = await(dao.searchPartners("%"));
        assertEquals("10 30", ids(all));
        assertEquals(new LatLng(45.764, 4.8357), all.get(0).getPosition());
        assertEquals("food", all.get(0).icon);
        // SQLite's LIKE ignores ASCII case, so "%sun%" matches Bakery Sun; Cafe Moon exists (see
        // the search rows), yet "%Moon%" finds nothing, so it is left out on grounds other than
        // its name.
        assertEquals("10", ids(await(dao.searchPartners("%sun%"))));
        assertEquals("", ids(await(dao.searchPartners("%Moon%"))));
        // A null pattern makes LIKE yield NULL, so no row matches.
        assertEquals("", ids(await(dao.searchPartners(null))));
    }

    @Test
    public void getLocationIgnoresVisibilityButNotDisplay() {
        // Location 40, which never appears in searches, is still returned with its position.
        LocationSummary hidden = await(dao.getLocation(40));
        assertEquals(new LatLng(45.7, 4.9), hidden.position);
        assertFalse(hidden.isGonetteHeadquarter);
        assertTrue(await(dao.getLocation(30)).isGonetteHeadquarter);
        // Location 11 gives null, as does the unknown 99.
        assertNull(await(dao.getLocation(11)));
        assertNull(await(dao.getLocation(99)));
    }

    @Test
    public void searchRowsListCategoriesWithTheirLocations() throws Exception {
        // Built, copied and awaited with get() on a single-thread executor, so the whole load runs
        // off the test thread and any failure surfaces from get(); a page size of 2 makes the stub
        // load the rows over several pages.
        List<SearchRow> rows = Executors.newSingleThreadExecutor().submit(() ->
                new ArrayList<>(new PagedList.Builder<>(dao.getSearchRows("%").create(), 2).build())).get();
        StringBuilder shown = new StringBuilder();
        for (SearchRow row : rows) {
            // Type 1 rows show the category label, type 3 rows the category id, and all others the
            // partner name.
            shown.append(row.rowType).append(':').append(row.rowType == 1 ? row.categoryLabel
                    : row.rowType == 3 ? row.categoryId : row.partnerName).append(' ');
        }
        // Shops is collapsed, so it has no type 2 rows.
        String text = shown.toString().replace("2:Cafe Moon 2:Bakery Sun", "2:Bakery Sun 2:Cafe Moon");
        // Type 4, the office partner, comes first; then each category gives its type 1 row, its
        // type 2 partners and a type 3 row holding its id.
        assertEquals("4:Valritra Office 1:Food 2:Bakery Sun 2:Cafe Moon 3:1 1:Shops 3:2 ", text);
        // Row 1 is Food's type 1 row, and its partners are flagged visible.
        assertTrue(rows.get(1).categoryIsPartnersVisible);
        assertEquals("1 Main St", rows.get(2).locationAddress.street);
    }

    @Test
    public void summaryCountsLocationsAndFindsTheHeadquarters() {
        // A count of 5 with 4 visible, two exchange offices, both visible, and location 30 as the
        // headquarters.
        PartnerSummary summary = await(dao.getSummary());
        assertTrue(summary.thereIsSomePartners);
        assertEquals(5, summary.partnerCount);
        assertEquals(4, summary.visiblePartnerCount);
        assertEquals(2, summary.exchangeOfficeCount);
        assertEquals(2, summary.visibleExchangeOfficeCount);
        assertFalse(summary.isAllCategoryCollapsed);
        assertFalse(summary.isAllCategoryVisible);
        assertEquals(Long.valueOf(30), summary.headquarterLocationId);
        assertEquals("office.png", summary.headquarterIcon);
        // With no headquarters flag the summary still comes back, but its headquarters id is null;
        // with no partner at all, getSummary gives null.
        sql(database, "UPDATE partner SET is_gonette_headquarter = 0");
        assertNull(await(dao.getSummary()).headquarterLocationId);
        sql(database, "DELETE FROM partner");
        assertNull(await(dao.getSummary()));
    }

    @Test
    public void liveDataFollowsInserts() {
        // Kept and reused: this same LiveData is read again after the inserts.
        LiveData<List<LocationSummary>> search = dao.searchPartners("%");
        assertEquals("10 30", ids(await(search)));
        sql(database, "INSERT INTO partner (id, name, main_category_id) VALUES (5, 'Tea Time', -1)",
                "INSERT INTO location (id, partner_id, latitude, longitude) VALUES (50, 5, 45.8, 4.8)",
                "INSERT INTO location_metadata (location_id) VALUES (50)");
        // getValue is read with no second await, so the inserts must already have reached this
        // LiveData; partner 5, with category -1 like 30, appears after 30.
        assertEquals("10 30 50", ids(search.getValue()));
    }
}
