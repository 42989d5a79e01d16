/*
 * Ties the main screen's views to three activity-scoped view models. The search text goes to the
 * data view model, and map clicks arriving on the event bus change the map view model's selection.
 * A selection change or the my-location button sends map commands back over the bus. A location
 * click loads that partner, fills and shows the panel, and pads the map through the subclass's
 * padMap. bind uses the views and view models, so attach and findViews must run before it; back
 * presses close the panel first and then clear the selection.
 */
package org.valritra.app.app.widget.presenter;

import android.Manifest;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.a.b.a.Action;
import org.a.b.a.NoOpAction;
import org.valritra.app.R;
import org.valritra.app.app.activity.BasePresenterActivity;
import org.valritra.app.app.map.MapFragment;
import org.valritra.app.app.viewmodel.DataViewModel;
import org.valritra.app.app.viewmodel.MainLiveEventBusViewModel;
import org.valritra.app.app.viewmodel.MainLiveEventBusViewModel.MapCommand;
import org.valritra.app.app.viewmodel.MainLiveEventBusViewModel.MapEvent;
import org.valritra.app.app.viewmodel.MapViewModel;
import org.valritra.app.app.widget.controller.impl.PermissionCheckController;
import org.valritra.app.room.result.partner.LocationSummary;
import org.valritra.app.room.result.partner.PartnerDetail;
import org.valritra.app.tools.Navigation;

/**
 * The main screen: the map, a search field, a my-location button and a partner panel. Subclasses
 * give the layout and the side of the map that the panel covers.
 */
public abstract class MainPresenter implements BasePresenterActivity.ActivityPresenter {

    /**
     * Runs when my-location is pressed while fine location is not granted; it does nothing until
     * assigned.
     */
    public Action checkPermissionsCallback = NoOpAction::run;

    protected final PermissionCheckController permissionHelper;

    private BasePresenterActivity activity;
    private DataViewModel dataViewModel;
    private MapViewModel mapViewModel;
    private MainLiveEventBusViewModel eventBusViewModel;

    private EditText search;
    private View myLocation;
    protected View panel;
    private TextView partnerName;
    private TextView partnerAddress;

    /**
     * The partner query currently shown, kept so its observer can be removed when another location
     * is opened or the panel is closed.
     */
    private LiveData<PartnerDetail> partner;
    /**
     * The last selection id the observer in bind has seen, or -1 for none, so repeated emissions
     * of one id move the camera only once.
     */
    private long selectedId = -1L;

    public MainPresenter(PermissionCheckController permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    /**
     * Pads the map on the side the shown panel covers, or removes the padding when it is hidden.
     */
    protected abstract void padMap(MapFragment mapFragment, boolean panelShown);

    @Override
    public void attach(BasePresenterActivity activity) {
        this.activity = activity;
        // The view models come from the activity's provider, so they are shared with anything else
        // that asks the same activity and outlive this presenter across configuration changes.
        this.dataViewModel = ViewModelProviders.of(activity).get(DataViewModel.class);
        this.mapViewModel = ViewModelProviders.of(activity).get(MapViewModel.class);
        this.eventBusViewModel = ViewModelProviders.of(activity).get(MainLiveEventBusViewModel.class);
    }

    @Override
    public void findViews(View root) {
        search = root.findViewById(R.id.main_search);
        myLocation = root.findViewById(R.id.main_my_location);
        panel = root.findViewById(R.id.main_partner_panel);
        partnerName = root.findViewById(R.id.main_partner_name);
        partnerAddress = root.findViewById(R.id.main_partner_address);
    }

    @Override
    public void initialize(BasePresenterActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_map_container, MapFragment.newInstance())
                .commit();
    }

    @Override
    public void restoreState(BasePresenterActivity activity, Bundle savedInstanceState) {
    }

    @Override
    public void bind(BasePresenterActivity activity) {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the whole current text, so the search follows each keystroke.
                dataViewModel.setSearch(s.toString());
            }
        });
        myLocation.setOnClickListener(view -> {
            // With the permission, the map moves at once; otherwise the callback runs, and
            // onActivityResult covers the permission check screen later returning with the
            // permission granted.
            if (isLocationGranted()) {
                eventBusViewModel.publish(MapCommand.MOVE_TO_MY_LOCATION);
            } else {
                checkPermissionsCallback.run();
            }
        });
        eventBusViewModel.subscribe(MapEvent.MAP_CLICKED, activity, () -> mapViewModel.clearSelectedLocation());
        eventBusViewModel.subscribe(MapEvent.ITEM_CLICKED, activity,
                (LocationSummary location) -> mapViewModel.setSelectedLocationId(location.getId()));
        eventBusViewModel.subscribe(MapEvent.LOCATION_CLICKED, activity, this::showPartner);
        // Only a newly selected location moves the camera.
        mapViewModel.getSelectedLocation().observe(activity, location -> {
            long id = location == null ? -1L : location.getId();
            // For example, selecting 7 publishes a move and a second emission of 7 does not;
            // clearing stores -1, and selecting 7 after that moves the camera again.
            if (id != -1L && id != selectedId) {
                eventBusViewModel.publish(MapCommand.MOVE_TO_SELECTED_LOCATION);
            }
            selectedId = id;
        });
    }

    private boolean isLocationGranted() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void showPartner(long locationId) {
        // Without this, the previous partner's query would keep writing its name and address into
        // the panel.
        if (partner != null) {
            partner.removeObservers(activity);
        }
        partner = dataViewModel.getPartner(locationId);
        partner.observe(activity, detail -> {
            if (detail == null) {
                return;
            }
            partnerName.setText(detail.name);
            StringBuilder address = new StringBuilder();
            if (detail.address != null) {
                // Joins the non-null parts with single spaces: a street and a city with no zip
                // code give "street city", and a null address gives empty text.
                for (String part : new String[]{detail.address.street, detail.address.zipCode, detail.address.city}) {
                    if (part != null) {
                        address.append(address.length() == 0 ? "" : " ").append(part);
                    }
                }
            }
            partnerAddress.setText(address);
            panel.setVisibility(View.VISIBLE);
            // Every emission reshows the panel and repads the map, so a later update of the same
            // partner keeps it shown and padded.
            padMap(mapFragment(), true);
        });
    }

    private MapFragment mapFragment() {
        return (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_map_container);
    }

    /**
     * Back hides the panel first, then clears the selection; after that it is not handled here.
     */
    public boolean handleBackPressed(BasePresenterActivity activity) {
        if (panel.getVisibility() == View.VISIBLE) {
            if (partner != null) {
                // Stops and drops the partner query so that a late emission cannot reopen the
                // panel.
                partner.removeObservers(activity);
                partner = null;
            }
            panel.setVisibility(View.GONE);
            padMap(mapFragment(), false);
            return true;
        }
        // Clearing the selection here makes the selection observer record -1 without a camera
        // move.
        if (mapViewModel.getSelectedLocation().getValue() != null) {
            mapViewModel.clearSelectedLocation();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(BasePresenterActivity activity, int requestCode, int resultCode, Intent data) {
        // The result code is not read; the actual permission state decides whether to move to the
        // user's location.
        if (requestCode == Navigation.PERMISSION_CHECK_REQUEST && isLocationGranted()) {
            eventBusViewModel.publish(MapCommand.MOVE_TO_MY_LOCATION);
        }
    }
}
