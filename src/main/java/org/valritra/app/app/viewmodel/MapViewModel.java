/*
 * Derives the map's items and the selected location from two inputs: the search text and the
 * selected id. Each input feeds Transformations.switchMap, so a new input replaces the previous
 * database query and observers see only the latest query's results. Both inputs start unset, so
 * neither derived value emits until its input is first set.
 */
package org.valritra.app.app.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import org.valritra.app.room.AppDatabase;
import org.valritra.app.room.dao.PartnerDao;
import org.valritra.app.room.result.partner.LocationSummary;

import java.util.List;

/**
 * The map's items, found by the search text, and the selected location.
 */
public class MapViewModel extends AndroidViewModel {

    private final MutableLiveData<String> search = new MutableLiveData<>();
    private final MutableLiveData<Long> selectedId = new MutableLiveData<>();
    private final LiveData<List<LocationSummary>> mapItems;
    private final LiveData<LocationSummary> selectedLocation;

    public MapViewModel(Application application) {
        super(application);
        final PartnerDao dao = AppDatabase.getInstance(application).partnerDao();
        // The text is wrapped in percent signs before the query: typing "cafe" passes the pattern
        // "%cafe%".
        mapItems = Transformations.switchMap(search, text -> dao.searchPartners("%" + text + "%"));
        // -1 matches no location, so clearing the selection gives a null location.
        selectedLocation = Transformations.switchMap(selectedId, dao::getLocation);
    }

    /**
     * Returned as the mutable holder because this class has no setter for the search text; holders
     * of it set the text directly.
     */
    public MutableLiveData<String> getSearch() {
        return search;
    }

    public LiveData<List<LocationSummary>> getMapItems() {
        return mapItems;
    }

    public LiveData<LocationSummary> getSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocationId(long locationId) {
        selectedId.setValue(locationId);
    }

    public void clearSelectedLocation() {
        // A sentinel id is set rather than null, so the lookup still runs and its result replaces
        // the old selection.
        selectedId.setValue(-1L);
    }
}
