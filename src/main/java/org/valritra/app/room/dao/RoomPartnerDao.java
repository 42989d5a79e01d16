/*
 * Reads partner, location and category data from a Room database and maps the rows into result
 * objects for the app. Each LiveData method follows the same path: it acquires a RoomSQLiteQuery
 * and binds its arguments, then wraps the query in a ComputableLiveData. The query first runs, and
 * the observer is registered, on the first compute. Each later compute runs the query again and
 * maps the cursor rows. An InvalidationTracker observer marks the LiveData invalid when any table
 * the query reads changes, which re-runs it. getSearchRows instead returns a DataSource.Factory
 * whose LimitOffsetDataSource pages through a four-part UNION query. The statement is held by the
 * anonymous object and released in its finalize.
 */
package org.valritra.app.room.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.paging.DataSource;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;

import org.valritra.app.room.converter.LatLngConverter;
import org.valritra.app.room.embedded.Address;
import org.valritra.app.room.result.partner.LocationSummary;
import org.valritra.app.room.result.partner.PartnerDetail;
import org.valritra.app.room.result.partner.PartnerSummary;
import org.valritra.app.room.result.partner.SearchRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements PartnerDao by running raw SQL through the shared RoomDatabase and copying cursor
 * columns into PartnerDetail, LocationSummary, SearchRow and PartnerSummary objects.
 */
public class RoomPartnerDao implements PartnerDao {

    /**
     * Every query and every invalidation observer registration goes through this one database, so
     * it must hold the partner, location, location_metadata, category and category_metadata tables
     * that the SQL below names.
     */
    private final RoomDatabase database;

    /**
     * Only stores the database. No query runs until a returned LiveData computes or a returned
     * factory creates a data source.
     */
    public RoomPartnerDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * The argument is a location id, not a partner id: the partner is found by joining location on
     * partner_id and matching location.id. A partner with several locations therefore yields the
     * partner fields plus the coordinates, hours and address of the requested location.
     */
    @Override
    public LiveData<PartnerDetail> getPartner(long locationId) {
        // The LEFT JOIN on category keeps partners whose main category has no matching row. For
        // those partners the label and icon columns come back NULL, and the CASE expression gives
        // -1 instead of NULL. LIMIT 1 caps the result at one row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT partner.id, partner.client_code, partner.logo, partner.name, partner.short_description, partner.description, partner.phone, partner.website, partner.email, partner.main_category_id, partner.is_gonette_headquarter, location.latitude, location.longitude, location.opening_hours, location.is_exchange_office, location.street, location.zip_code, location.city, (CASE WHEN main_category.id IS NULL THEN -1 ELSE main_category.id END) AS main_category_id, main_category.label AS main_category_label, main_category.icon AS main_category_icon FROM partner " +
                " JOIN location ON location.partner_id = partner.id" +
                " LEFT JOIN category AS main_category " +
                " ON partner.main_category_id = main_category.id " +
                " WHERE location.id = ? " +
                " LIMIT 1", 1);
        // The single ? in the WHERE clause is position 1, which matches the argument count of 1
        // passed to acquire.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, locationId);
        // ComputableLiveData runs compute off the main thread when the LiveData becomes active. It
        // runs compute again after each invalidate() call, so the mapped PartnerDetail is
        // refreshed whenever the observed tables change.
        return new ComputableLiveData() {
            // The observer is kept in a field because the invalidation tracker holds it only
            // weakly. This strong reference keeps it registered for as long as this anonymous
            // object lives.
            private InvalidationTracker.Observer observer;
            @Override
            protected PartnerDetail compute() {
                return loadPartner();
            }

            protected PartnerDetail loadPartner() {
                // Registration happens on the first compute only. Without the null check, every
                // recomputation would add another observer.
                if (observer == null) {
                    // The observer lists exactly the three tables the query reads. A write to any
                    // of them calls invalidate(), which schedules a fresh compute and a new
                    // emitted value.
                    observer = new InvalidationTracker.Observer("partner",
                            "location", "category") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // The same bound statement is run on each compute. The finally block closes the
                // cursor even when a column lookup throws.
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column indexes are looked up by name, so renaming or dropping an alias in
                    // the SELECT makes getColumnIndexOrThrow throw IllegalArgumentException
                    // instead of reading the wrong column.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfClientCode = _cursor.getColumnIndexOrThrow("client_code");
                    final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
                    final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("website");
                    final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
                    final int _cursorIndexOfMainCategoryId = _cursor.getColumnIndexOrThrow("main_category_id");
                    final int _cursorIndexOfIsGonetteHeadquarter = _cursor.getColumnIndexOrThrow("is_gonette_headquarter");
                    final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    final int _cursorIndexOfOpeningHours = _cursor.getColumnIndexOrThrow("opening_hours");
                    final int _cursorIndexOfIsExchangeOffice = _cursor.getColumnIndexOrThrow("is_exchange_office");
                    final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
                    final int _cursorIndexOfZipCode = _cursor.getColumnIndexOrThrow("zip_code");
                    final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
                    final int _cursorIndexOfMainCategoryId_1 = _cursor.getColumnIndexOrThrow("main_category_id");
                    final int _cursorIndexOfMainCategoryLabel = _cursor.getColumnIndexOrThrow("main_category_label");
                    final int _cursorIndexOfMainCategoryIcon = _cursor.getColumnIndexOrThrow("main_category_icon");
                    final PartnerDetail _result;
                    // If no location has the given id, moveToFirst returns false and the LiveData
                    // emits null rather than an empty PartnerDetail.
                    if (_cursor.moveToFirst()) {
                        final Address _tmpAddress;
                        // An Address is built only when at least one of street, zip_code or city
                        // is non-null. For example, street NULL, zip_code "69001" and city NULL
                        // gives an Address with a null street. All three NULL leaves address null.
                        if (! (_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfZipCode) && _cursor.isNull(_cursorIndexOfCity))) {
                            _tmpAddress = new Address();
                            _tmpAddress.street = _cursor.getString(_cursorIndexOfStreet);
                            _tmpAddress.zipCode = _cursor.getString(_cursorIndexOfZipCode);
                            _tmpAddress.city = _cursor.getString(_cursorIndexOfCity);
                        }  else  {
                            _tmpAddress = null;
                        }
                        _result = new PartnerDetail();
                        _result.id = _cursor.getLong(_cursorIndexOfId);
                        _result.clientCode = _cursor.getString(_cursorIndexOfClientCode);
                        _result.logo = _cursor.getString(_cursorIndexOfLogo);
                        _result.name = _cursor.getString(_cursorIndexOfName);
                        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                        _result.description = _cursor.getString(_cursorIndexOfDescription);
                        _result.phone = _cursor.getString(_cursorIndexOfPhone);
                        _result.website = _cursor.getString(_cursorIndexOfWebsite);
                        _result.email = _cursor.getString(_cursorIndexOfEmail);
                        _result.mainCategoryId = _cursor.getLong(_cursorIndexOfMainCategoryId);
                        final int _tmp;
                        // SQLite has no boolean type, so the flag is read as an int and any
                        // nonzero value counts as true. For example, 1 or 2 gives true and 0 gives
                        // false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsGonetteHeadquarter);
                        _result.isGonetteHeadquarter = _tmp != 0;
                        // Coordinates are copied as raw doubles. Unlike the summary queries, they
                        // are not combined into a LatLng here.
                        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _result.openingHours = _cursor.getString(_cursorIndexOfOpeningHours);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExchangeOffice);
                        _result.isExchangeOffice = _tmp_1 != 0;
                        _result.mainCategoryId = _cursor.getLong(_cursorIndexOfMainCategoryId_1);
                        _result.mainCategoryLabel = _cursor.getString(_cursorIndexOfMainCategoryLabel);
                        _result.mainCategoryIcon = _cursor.getString(_cursorIndexOfMainCategoryIcon);
                        _result.address = _tmpAddress;
                    }  else  {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is shared by every compute, so it can only go back to the
            // RoomSQLiteQuery pool once this object is garbage-collected. Releasing it earlier
            // would break the next recomputation.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * The argument goes straight into LIKE, so the caller supplies any wildcards. For example,
     * "%bio%" matches names containing "bio", while "bio" alone matches only the whole name "bio",
     * ignoring ASCII case.
     */
    @Override
    public LiveData<List<LocationSummary>> searchPartners(String query) {
        // The inner join on location_metadata drops locations without a metadata row. The WHERE
        // clause keeps only locations with display_location and is_visible both nonzero. GROUP BY
        // location.id collapses the duplicates that the category_metadata join can add. HAVING
        // keeps a location when its main category's metadata is_visible is truthy or when its
        // partner has main_category_id -1. For example, a partner in category 7 whose metadata
        // is_visible is 0 is excluded, while an uncategorized partner is kept.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT location.id, partner.main_category_id, partner.is_gonette_headquarter, location.is_exchange_office, location.latitude || ',' || location.longitude AS position, main_category.icon " +
                " FROM partner " +
                " JOIN location ON location.partner_id = partner.id" +
                " JOIN location_metadata " +
                " ON location.id = location_metadata.location_id " +
                " LEFT JOIN category AS main_category " +
                " ON partner.main_category_id = main_category.id " +
                " LEFT JOIN category_metadata AS main_category_metadata " +
                " ON main_category.id = main_category_metadata.category_id" +
                " WHERE partner.name LIKE ?" +
                " AND location.display_location <> 0" +
                " AND location_metadata.is_visible <> 0" +
                " GROUP BY location.id" +
                " HAVING main_category_metadata.is_visible OR partner.main_category_id = -1", 1);
        int _argIndex = 1;
        // With a null query, NULL is bound. In SQLite, name LIKE NULL is NULL, so the WHERE clause
        // rejects every row and the LiveData emits an empty list.
        if (query == null) {
            _statement.bindNull(_argIndex);
        }  else  {
            _statement.bindString(_argIndex, query);
        }
        return new ComputableLiveData() {
            private InvalidationTracker.Observer observer;
            @Override
            protected List<LocationSummary> compute() {
                return loadLocations();
            }

            protected List<LocationSummary> loadLocations() {
                if (observer == null) {
                    // All five tables the query reads are observed, so toggling a category's
                    // visibility in category_metadata also refreshes the search results.
                    observer = new InvalidationTracker.Observer("partner", "location",
                            "location_metadata", "category", "category_metadata") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfMainCategoryId = _cursor.getColumnIndexOrThrow("main_category_id");
                    final int _cursorIndexOfIsGonetteHeadquarter = _cursor.getColumnIndexOrThrow("is_gonette_headquarter");
                    final int _cursorIndexOfIsExchangeOffice = _cursor.getColumnIndexOrThrow("is_exchange_office");
                    final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
                    final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
                    // The list is presized to the cursor's row count. An empty cursor gives an
                    // empty list, never null.
                    final List<LocationSummary> _result = new ArrayList<LocationSummary>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row
                    // exactly once, in the order the query returned them.
                    while(_cursor.moveToNext()) {
                        final LocationSummary _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpMainCategoryId;
                        _tmpMainCategoryId = _cursor.getLong(_cursorIndexOfMainCategoryId);
                        final boolean _tmpIsGonetteHeadquarter;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsGonetteHeadquarter);
                        _tmpIsGonetteHeadquarter = _tmp != 0;
                        final boolean _tmpIsExchangeOffice;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExchangeOffice);
                        _tmpIsExchangeOffice = _tmp_1 != 0;
                        final LatLng _tmpPosition;
                        final String _tmp_2;
                        // The position column is built in SQL as latitude, a comma and longitude
                        // joined as text, for example "45.76,4.83". LatLngConverter.fromString
                        // then turns that text into a LatLng.
                        _tmp_2 = _cursor.getString(_cursorIndexOfPosition);
                        _tmpPosition = LatLngConverter.fromString(_tmp_2);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        // The constructor arguments follow LocationSummary's parameter order, not
                        // the SELECT's column order, so they must be kept in step with that
                        // constructor.
                        _item = new LocationSummary(_tmpId, _tmpMainCategoryId, _tmpIsGonetteHeadquarter, _tmpIsExchangeOffice, _tmpPosition, _tmpIcon);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Uses the same projection as searchPartners but selects one location by id. Only
     * display_location is filtered here: location_metadata.is_visible and category visibility are
     * not checked. A location with display_location 0, or with no location_metadata row, yields
     * null.
     */
    @Override
    public LiveData<LocationSummary> getLocation(long locationId) {
        // There is no HAVING clause, so the category_metadata join only adds rows, and GROUP BY
        // location.id merges them back to one row per location.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT location.id, partner.main_category_id, partner.is_gonette_headquarter, location.is_exchange_office, location.latitude || ',' || location.longitude AS position, main_category.icon " +
                " FROM partner " +
                " JOIN location ON location.partner_id = partner.id" +
                " JOIN location_metadata " +
                " ON location.id = location_metadata.location_id " +
                " LEFT JOIN category AS main_category " +
                " ON partner.main_category_id = main_category.id " +
                " LEFT JOIN category_metadata AS main_category_metadata " +
                " ON main_category.id = main_category_metadata.category_id" +
                " WHERE location.id = ?" +
                " AND location.display_location <> 0" +
                " GROUP BY location.id ", 1);
        int _argIndex = 1;
        // The location id fills the only placeholder, matching the count of 1 given to acquire.
        _statement.bindLong(_argIndex, locationId);
        return new ComputableLiveData() {
            // This observer follows the same pattern as in getPartner: it is held strongly here,
            // registered weakly with the tracker, and created on the first compute only.
            private InvalidationTracker.Observer observer;
            @Override
            protected LocationSummary compute() {
                return loadLocation();
            }

            protected LocationSummary loadLocation() {
                if (observer == null) {
                    // The observed table list matches the five tables joined in the query, even
                    // though category_metadata only affects row multiplicity here.
                    observer = new InvalidationTracker.Observer("partner", "location",
                            "location_metadata", "category", "category_metadata") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // The query runs again on every invalidation, and the cursor is always closed in
                // the finally block.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfMainCategoryId = _cursor.getColumnIndexOrThrow("main_category_id");
                    final int _cursorIndexOfIsGonetteHeadquarter = _cursor.getColumnIndexOrThrow("is_gonette_headquarter");
                    final int _cursorIndexOfIsExchangeOffice = _cursor.getColumnIndexOrThrow("is_exchange_office");
                    final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
                    final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
                    final LocationSummary _result;
                    // Only the first row is read. GROUP BY on a single id leaves at most one row,
                    // so nothing is lost.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpMainCategoryId;
                        _tmpMainCategoryId = _cursor.getLong(_cursorIndexOfMainCategoryId);
                        final boolean _tmpIsGonetteHeadquarter;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsGonetteHeadquarter);
                        _tmpIsGonetteHeadquarter = _tmp != 0;
                        final boolean _tmpIsExchangeOffice;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExchangeOffice);
                        _tmpIsExchangeOffice = _tmp_1 != 0;
                        final LatLng _tmpPosition;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfPosition);
                        // The position text follows the same conversion as in searchPartners, so
                        // both methods produce LatLng values from the same "latitude,longitude"
                        // format.
                        _tmpPosition = LatLngConverter.fromString(_tmp_2);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        _result = new LocationSummary(_tmpId, _tmpMainCategoryId, _tmpIsGonetteHeadquarter, _tmpIsExchangeOffice, _tmpPosition, _tmpIcon);
                    }  else  {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // This finalize is the only place the pooled statement is released, for the same
            // reason as in getPartner.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Builds a flat, paged list mixing category and location rows, told apart by row_type. Type 4
     * is a location of a partner with main_category_id -1. Type 1 is a category with its label,
     * icon, visibility, collapsed flag and visible-location total. Type 3 carries only a
     * category's id and display order. Type 2 is a location of a partner in a category that is not
     * collapsed.
     */
    @Override
    public DataSource.Factory<Integer, SearchRow> getSearchRows(String query) {
        // UNION removes identical rows across the four selects. The final ORDER BY sorts by
        // display order, then category id, then row_type. Within one category this puts the type 1
        // row first, then its type 2 locations, then the type 3 row. Type 4 rows all carry display
        // order -1 and category id -1. A category gets type 1 and type 3 rows only when at least
        // one partner name in it matches and that partner has a location whose display_location is
        // nonzero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT 4 AS row_type, -1 AS category_id, NULL AS category_label, NULL AS category_icon, -1 AS category_display_order, -1 AS category_is_visible, NULL AS category_is_collapsed, NULL AS category_is_partners_visible, location.id AS location_id, location.street AS location_street, location.zip_code AS location_zip_code, location.city AS location_city, location.is_exchange_office AS location_is_exchange_office, location.display_location AS location_display_location, location_metadata.is_visible AS location_is_visible, partner.is_gonette_headquarter AS partner_is_gonette_headquarter, partner.name AS partner_name FROM partner  JOIN location ON location.partner_id = partner.id JOIN location_metadata  ON location.id = location_metadata.location_id  WHERE partner.name LIKE ? AND partner.main_category_id = -1  AND location.display_location <> 0  UNION SELECT 1 AS row_type, category.id AS category_id, category.label AS category_label, category.icon AS category_icon, category.display_order AS category_display_order, category_metadata.is_visible AS category_is_visible, category_metadata.is_collapsed AS category_is_collapsed, TOTAL(main_location_metadata.is_visible) AS category_is_partners_visible, NULL AS location_id, NULL AS location_street, NULL AS location_zip_code, NULL AS location_city, NULL AS location_is_exchange_office, NULL AS location_display_location, NULL AS location_is_visible, NULL AS partner_is_gonette_headquarter, NULL AS partner_name FROM category  JOIN category_metadata  ON category.id = category_metadata.category_id  LEFT JOIN partner AS main_partner  ON category.id = main_partner.main_category_id  LEFT JOIN location AS main_location ON main_location.partner_id = main_partner.id LEFT JOIN location_metadata AS main_location_metadata ON main_location.id = main_location_metadata.location_id  WHERE main_partner.name LIKE ?  AND main_location.display_location <> 0  GROUP BY category.id  UNION SELECT 3 AS row_type, category.id AS category_id, NULL AS category_label, NULL AS category_icon, category.display_order AS category_display_order, NULL AS category_is_visible, NULL AS category_is_collapsed, NULL AS category_is_partners_visible, NULL AS location_id, NULL AS location_street, NULL AS location_zip_code, NULL AS location_city, NULL AS location_is_exchange_office, NULL AS location_display_location, NULL AS location_is_visible, NULL AS partner_is_gonette_headquarter, NULL AS partner_name FROM category  LEFT JOIN partner AS main_partner  ON category.id = main_partner.main_category_id  LEFT JOIN location AS main_location ON main_location.partner_id = main_partner.id WHERE main_partner.main_category_id IS NOT NULL  AND main_partner.name LIKE ?  AND main_location.display_location <> 0  GROUP BY category.id  UNION SELECT 2 AS row_type, category.id AS category_id, NULL AS category_label, NULL AS category_icon, category.display_order AS category_display_order, category_metadata.is_visible AS category_is_visible, NULL AS category_is_collapsed, NULL AS category_is_partners_visible, main_location.id AS location_id, main_location.street AS location_street, main_location.zip_code AS location_zip_code, main_location.city AS location_city, main_location.is_exchange_office AS location_is_exchange_office, main_location.display_location AS location_display_location, main_location_metadata.is_visible AS location_is_visible, main_partner.is_gonette_headquarter AS partner_is_gonette_headquarter, main_partner.name AS partner_name FROM category  JOIN category_metadata  ON category.id = category_metadata.category_id  JOIN partner AS main_partner  ON category.id = main_partner.main_category_id  LEFT JOIN location AS main_location ON main_location.partner_id = main_partner.id LEFT JOIN location_metadata AS main_location_metadata ON main_location.id = main_location_metadata.location_id  WHERE main_partner.name LIKE ?  AND category_metadata.is_collapsed = 0  AND main_location.display_location <> 0  ORDER BY category.display_order ASC, category.id ASC, row_type ASC", 4);
        // The four placeholders, one per UNION branch, all receive the same search text. With a
        // null query, every LIKE yields NULL, so all four branches return no rows.
        int _argIndex = 1;
        if (query == null) {
            _statement.bindNull(_argIndex);
        }  else  {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 2;
        if (query == null) {
            _statement.bindNull(_argIndex);
        }  else  {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 3;
        if (query == null) {
            _statement.bindNull(_argIndex);
        }  else  {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 4;
        if (query == null) {
            _statement.bindNull(_argIndex);
        }  else  {
            _statement.bindString(_argIndex, query);
        }
        // Each create() call builds a new data source over the same bound statement. This lets the
        // paging library replace an invalidated source without rebinding the arguments.
        return new DataSource.Factory<Integer, SearchRow>() {
            @Override
            public DataSource create() {
                return createSource();
            }

            public LimitOffsetDataSource<SearchRow> createSource() {
                // LimitOffsetDataSource pages the statement with LIMIT and OFFSET and invalidates
                // itself when any of the five listed tables changes. The false argument tells it
                // not to wrap each page load in a transaction.
                return new LimitOffsetDataSource<SearchRow>(database, _statement, false,
                        "partner", "location",
                        "location_metadata", "category", "category_metadata") {
                    @Override
                    protected List<SearchRow> convertRows(Cursor cursor) {
                        final int _cursorIndexOfRowType = cursor.getColumnIndexOrThrow("row_type");
                        final int _cursorIndexOfCategoryId = cursor.getColumnIndexOrThrow("category_id");
                        final int _cursorIndexOfCategoryLabel = cursor.getColumnIndexOrThrow("category_label");
                        final int _cursorIndexOfCategoryIcon = cursor.getColumnIndexOrThrow("category_icon");
                        final int _cursorIndexOfCategoryDisplayOrder = cursor.getColumnIndexOrThrow("category_display_order");
                        final int _cursorIndexOfCategoryIsVisible = cursor.getColumnIndexOrThrow("category_is_visible");
                        final int _cursorIndexOfCategoryIsCollapsed = cursor.getColumnIndexOrThrow("category_is_collapsed");
                        final int _cursorIndexOfCategoryIsPartnersVisible = cursor.getColumnIndexOrThrow("category_is_partners_visible");
                        final int _cursorIndexOfLocationId = cursor.getColumnIndexOrThrow("location_id");
                        final int _cursorIndexOfLocationStreet = cursor.getColumnIndexOrThrow("location_street");
                        final int _cursorIndexOfLocationZipCode = cursor.getColumnIndexOrThrow("location_zip_code");
                        final int _cursorIndexOfLocationCity = cursor.getColumnIndexOrThrow("location_city");
                        final int _cursorIndexOfLocationIsExchangeOffice = cursor.getColumnIndexOrThrow("location_is_exchange_office");
                        final int _cursorIndexOfLocationDisplayLocation = cursor.getColumnIndexOrThrow("location_display_location");
                        final int _cursorIndexOfLocationIsVisible = cursor.getColumnIndexOrThrow("location_is_visible");
                        final int _cursorIndexOfPartnerIsGonetteHeadquarter = cursor.getColumnIndexOrThrow("partner_is_gonette_headquarter");
                        final int _cursorIndexOfPartnerName = cursor.getColumnIndexOrThrow("partner_name");
                        // The list is presized to the page's row count, so a page past the end
                        // yields an empty list.
                        final List<SearchRow> _result = new ArrayList<SearchRow>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final SearchRow _item;
                            final int _tmpRowType;
                            _tmpRowType = cursor.getInt(_cursorIndexOfRowType);
                            final long _tmpCategoryId;
                            _tmpCategoryId = cursor.getLong(_cursorIndexOfCategoryId);
                            final String _tmpCategoryLabel;
                            _tmpCategoryLabel = cursor.getString(_cursorIndexOfCategoryLabel);
                            final String _tmpCategoryIcon;
                            _tmpCategoryIcon = cursor.getString(_cursorIndexOfCategoryIcon);
                            final int _tmpCategoryDisplayOrder;
                            _tmpCategoryDisplayOrder = cursor.getInt(_cursorIndexOfCategoryDisplayOrder);
                            final boolean _tmpCategoryIsVisible;
                            final int _tmp;
                            // Every boolean column goes through the same nonzero test. A type 4
                            // row carries the literal -1 for category_is_visible, so it reads as
                            // true. Type 1 rows carry TOTAL of the locations' is_visible flags, so
                            // 3 visible locations out of 5 gives 3, which reads as true.
                            _tmp = cursor.getInt(_cursorIndexOfCategoryIsVisible);
                            _tmpCategoryIsVisible = _tmp != 0;
                            final boolean _tmpCategoryIsCollapsed;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfCategoryIsCollapsed);
                            _tmpCategoryIsCollapsed = _tmp_1 != 0;
                            final boolean _tmpCategoryIsPartnersVisible;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfCategoryIsPartnersVisible);
                            _tmpCategoryIsPartnersVisible = _tmp_2 != 0;
                            final long _tmpLocationId;
                            _tmpLocationId = cursor.getLong(_cursorIndexOfLocationId);
                            final Address _tmpLocationAddress;
                            // Type 1 and type 3 rows select NULL for all three location address
                            // columns, so their address is null. Type 2 and type 4 rows get an
                            // Address whenever any of street, zip code or city is present.
                            if (! (cursor.isNull(_cursorIndexOfLocationStreet) && cursor.isNull(_cursorIndexOfLocationZipCode) && cursor.isNull(_cursorIndexOfLocationCity))) {
                                _tmpLocationAddress = new Address();
                                _tmpLocationAddress.street = cursor.getString(_cursorIndexOfLocationStreet);
                                _tmpLocationAddress.zipCode = cursor.getString(_cursorIndexOfLocationZipCode);
                                _tmpLocationAddress.city = cursor.getString(_cursorIndexOfLocationCity);
                            }  else  {
                                _tmpLocationAddress = null;
                            }
                            final boolean _tmpLocationIsExchangeOffice;
                            final int _tmp_3;
                            _tmp_3 = cursor.getInt(_cursorIndexOfLocationIsExchangeOffice);
                            _tmpLocationIsExchangeOffice = _tmp_3 != 0;
                            final boolean _tmpLocationDisplayLocation;
                            final int _tmp_4;
                            _tmp_4 = cursor.getInt(_cursorIndexOfLocationDisplayLocation);
                            _tmpLocationDisplayLocation = _tmp_4 != 0;
                            final boolean _tmpLocationIsVisible;
                            final int _tmp_5;
                            _tmp_5 = cursor.getInt(_cursorIndexOfLocationIsVisible);
                            _tmpLocationIsVisible = _tmp_5 != 0;
                            final boolean _tmpPartnerIsGonetteHeadquarter;
                            final int _tmp_6;
                            _tmp_6 = cursor.getInt(_cursorIndexOfPartnerIsGonetteHeadquarter);
                            _tmpPartnerIsGonetteHeadquarter = _tmp_6 != 0;
                            final String _tmpPartnerName;
                            _tmpPartnerName = cursor.getString(_cursorIndexOfPartnerName);
                            // SearchRow is built by position. Its fifteen arguments must stay in
                            // the constructor's order, which here happens to match the SELECT's
                            // column order.
                            _item = new SearchRow(_tmpRowType, _tmpCategoryId, _tmpCategoryLabel, _tmpCategoryIcon, _tmpCategoryDisplayOrder, _tmpCategoryIsVisible, _tmpCategoryIsCollapsed, _tmpCategoryIsPartnersVisible, _tmpLocationId, _tmpLocationAddress, _tmpLocationIsExchangeOffice, _tmpLocationDisplayLocation, _tmpLocationIsVisible, _tmpPartnerIsGonetteHeadquarter, _tmpPartnerName);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Produces one summary row with no arguments. Four subqueries are LEFT JOINed onto a base that
     * yields a row only when the partner table is non-empty. With no partners the whole query
     * returns no row, and the LiveData emits null.
     */
    @Override
    public LiveData<PartnerSummary> getSummary() {
        // The second subquery counts location rows that have metadata. For example, visibility
        // flags 1, 0, 1 and exchange flags 1, 1, 0 give a visible count of 2, a total of 3, 1
        // visible exchange office and 2 exchange offices. The third subquery compares TOTAL with
        // COUNT, so 4 collapsed categories out of 4 gives 1, and an empty category_metadata table
        // gives 0.0 = 0, which is also 1. The fourth subquery picks one location of a partner
        // whose headquarter flag equals 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * " +
                " FROM ( SELECT 1 as there_is_some_partners FROM partner " +
                " LIMIT 1 ) LEFT JOIN ( SELECT " +
                " SUM(location_metadata.is_visible) as visible_partner_count, " +
                " COUNT(1) AS partner_count, " +
                " SUM(CASE WHEN location.is_exchange_office > 0 THEN location_metadata.is_visible ELSE 0 END) AS visible_exchange_office_count, " +
                " SUM(location.is_exchange_office) AS exchange_office_count " +
                " FROM location " +
                " JOIN location_metadata " +
                " ON location.id = location_metadata.location_id " +
                " LIMIT 1 ) LEFT JOIN ( SELECT " +
                " TOTAL(category_metadata.is_collapsed) = COUNT(1) as is_all_category_collapsed, " +
                " TOTAL(category_metadata.is_visible) = COUNT(1) as is_all_category_visible " +
                " FROM category_metadata " +
                " LIMIT 1 )" +
                "LEFT JOIN ( SELECT location.id AS headquarter_location_id, " +
                " location_metadata.is_visible AS headquarter_is_visible, " +
                " partner.logo AS headquarter_icon " +
                " FROM partner " +
                " JOIN location ON location.partner_id = partner.id" +
                " JOIN location_metadata " +
                " ON location.id = location_metadata.location_id " +
                " WHERE partner.is_gonette_headquarter = 1 " +
                " LIMIT 1 ) " +
                " LIMIT 1", 0);
        // The anonymous object owns the statement: it reruns the statement on each compute and
        // releases it only in finalize.
        return new ComputableLiveData() {
            private InvalidationTracker.Observer observer;
            @Override
            protected PartnerSummary compute() {
                return loadSummary();
            }

            protected PartnerSummary loadSummary() {
                // The category table itself is not observed, because the summary reads only
                // category_metadata and never category.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("partner", "location",
                            "location_metadata", "category_metadata") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // Each recomputation runs the full four-part query again, and the cursor is closed
                // in finally even if a column lookup fails.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfThereIsSomePartners = _cursor.getColumnIndexOrThrow("there_is_some_partners");
                    final int _cursorIndexOfVisiblePartnerCount = _cursor.getColumnIndexOrThrow("visible_partner_count");
                    final int _cursorIndexOfPartnerCount = _cursor.getColumnIndexOrThrow("partner_count");
                    final int _cursorIndexOfVisibleExchangeOfficeCount = _cursor.getColumnIndexOrThrow("visible_exchange_office_count");
                    final int _cursorIndexOfExchangeOfficeCount = _cursor.getColumnIndexOrThrow("exchange_office_count");
                    final int _cursorIndexOfIsAllCategoryCollapsed = _cursor.getColumnIndexOrThrow("is_all_category_collapsed");
                    final int _cursorIndexOfIsAllCategoryVisible = _cursor.getColumnIndexOrThrow("is_all_category_visible");
                    final int _cursorIndexOfHeadquarterLocationId = _cursor.getColumnIndexOrThrow("headquarter_location_id");
                    final int _cursorIndexOfHeadquarterIsVisible = _cursor.getColumnIndexOrThrow("headquarter_is_visible");
                    final int _cursorIndexOfHeadquarterIcon = _cursor.getColumnIndexOrThrow("headquarter_icon");
                    final PartnerSummary _result;
                    // A row exists whenever at least one partner exists, because the later
                    // subqueries are joined with LEFT JOIN and never remove the base row.
                    if (_cursor.moveToFirst()) {
                        final boolean _tmpThereIsSomePartners;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfThereIsSomePartners);
                        _tmpThereIsSomePartners = _tmp != 0;
                        final int _tmpVisiblePartnerCount;
                        // The counts are read as ints from SUM and COUNT results. COUNT(1) counts
                        // location rows, not distinct partners, so a partner with two locations
                        // counts twice.
                        _tmpVisiblePartnerCount = _cursor.getInt(_cursorIndexOfVisiblePartnerCount);
                        final int _tmpPartnerCount;
                        _tmpPartnerCount = _cursor.getInt(_cursorIndexOfPartnerCount);
                        final int _tmpVisibleExchangeOfficeCount;
                        _tmpVisibleExchangeOfficeCount = _cursor.getInt(_cursorIndexOfVisibleExchangeOfficeCount);
                        final int _tmpExchangeOfficeCount;
                        _tmpExchangeOfficeCount = _cursor.getInt(_cursorIndexOfExchangeOfficeCount);
                        final boolean _tmpIsAllCategoryCollapsed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllCategoryCollapsed);
                        _tmpIsAllCategoryCollapsed = _tmp_1 != 0;
                        final boolean _tmpIsAllCategoryVisible;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllCategoryVisible);
                        _tmpIsAllCategoryVisible = _tmp_2 != 0;
                        final Long _tmpHeadquarterLocationId;
                        // The headquarter id is boxed and null-checked, so a database with no
                        // headquarter partner yields a null id. Reading it with getLong would give
                        // an ordinary number instead.
                        if (_cursor.isNull(_cursorIndexOfHeadquarterLocationId)) {
                            _tmpHeadquarterLocationId = null;
                        }  else  {
                            _tmpHeadquarterLocationId = _cursor.getLong(_cursorIndexOfHeadquarterLocationId);
                        }
                        final boolean _tmpHeadquarterIsVisible;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHeadquarterIsVisible);
                        _tmpHeadquarterIsVisible = _tmp_3 != 0;
                        final String _tmpHeadquarterIcon;
                        _tmpHeadquarterIcon = _cursor.getString(_cursorIndexOfHeadquarterIcon);
                        // Arguments are passed in PartnerSummary's constructor order, which
                        // differs from the column order. The headquarter icon comes before its
                        // visibility flag, and the two category flags come last.
                        _result = new PartnerSummary(_tmpThereIsSomePartners, _tmpVisiblePartnerCount, _tmpPartnerCount, _tmpVisibleExchangeOfficeCount, _tmpExchangeOfficeCount, _tmpHeadquarterLocationId, _tmpHeadquarterIcon, _tmpHeadquarterIsVisible, _tmpIsAllCategoryCollapsed, _tmpIsAllCategoryVisible);
                    }  else  {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released back to the pool only when this object is collected, as in
            // the other LiveData methods.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
