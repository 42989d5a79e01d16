/*
 * Holds the search text as LiveData that outlives configuration changes, and looks up partner
 * details through the app database.
 */
package org.valritra.app.app.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import org.valritra.app.room.AppDatabase;
import org.valritra.app.room.result.partner.PartnerDetail;

/**
 * The search text the user typed, empty at first, and partner details.
 */
public class DataViewModel extends AndroidViewModel {

    private final MutableLiveData<String> search = new MutableLiveData<>();

    public DataViewModel(Application application) {
        super(application);
        // Seeded here so observers and getValue see an empty string rather than null until
        // setSearch is called.
        search.setValue("");
    }

    public MutableLiveData<String> getSearch() {
        // The mutable holder itself is exposed, so callers can also set it directly, bypassing
        // setSearch.
        return search;
    }

    public void setSearch(String text) {
        search.setValue(text);
    }

    /**
     * The partner at the given location.
     */
    public LiveData<PartnerDetail> getPartner(long locationId) {
        // Nothing is cached here; the DAO is fetched from AppDatabase.getInstance on every call.
        return AppDatabase.getInstance(getApplication()).partnerDao().getPartner(locationId);
    }
}
