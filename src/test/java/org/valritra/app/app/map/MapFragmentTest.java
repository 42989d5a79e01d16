/*
 * Robolectric tests that host MapFragment in a bare FragmentActivity, take the stub GoogleMap it
 * drives, and check what reaches that map and the activity-scoped event bus. show attaches the
 * fragment once and refreshes the activity, bus and map fields, so it must run again after any
 * recreate. markers renders the current markers as text, and record collects the payloads
 * published on one bus key. Tests steer the fragment by moving the camera, calling the listeners
 * it left on the stub map, publishing map commands or changing activity-scoped view models, some
 * calling idle before they read the result.
 */
package org.valritra.app.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valritra.app.TestData.idle;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.valritra.app.TestData;
import org.valritra.app.app.viewmodel.DataViewModel;
import org.valritra.app.app.viewmodel.MainLiveEventBusViewModel;
import org.valritra.app.app.viewmodel.MainLiveEventBusViewModel.MapCommand;
import org.valritra.app.app.viewmodel.MainLiveEventBusViewModel.MapEvent;
import org.valritra.app.app.viewmodel.MapViewModel;
import org.valritra.app.room.result.partner.LocationSummary;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /**
     * Kept so that a test can recreate the activity; activity, bus and map are then stale until
     * show runs again.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private MainLiveEventBusViewModel bus;
    private GoogleMap map;

    @Before
    public void start() throws Exception {
        TestData.appDatabase(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        show(controller);
    }

    private void show(ActivityController<FragmentActivity> controller) {
        activity = controller.get();
        // After a recreate the fragment manager restores the previous MapFragment in the content
        // view, so a fragment is added only when none is there; adding one every time would put a
        // second map fragment on top of the restored one.
        if (activity.getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MapFragment.newInstance()).commitNow();
        }
        idle();
        bus = ViewModelProviders.of(activity).get(MainLiveEventBusViewModel.class);
        // Read from whatever fragment is in the content view, so after a recreate this is the
        // restored fragment's map, not the old one.
        map = TestData.map(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    private void zoom(float zoom) {
        // The target stays at 45.76, 4.83 and only the zoom changes; on the stub map the move ends
        // at once and calls the idle listener the fragment set, if any, before this returns.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(45.76, 4.83), zoom)));
    }

    private String markers() {
        StringBuilder text = new StringBuilder();
        for (Marker marker : map.markers) {
            Object tag = marker.getTag();
            // Cluster markers are shown by title and single ones by their LocationSummary id, so
            // one cluster of two gives "2 partners" and two single markers give "10 30"; a tag of
            // any other type would fail the cast.
            text.append(tag instanceof Cluster ? marker.getTitle() : ((LocationSummary) tag).getId()).append(' ');
        }
        // trim drops the trailing space; with no markers the result is the empty string.
        return text.toString().trim();
    }

    private List<Object> record(Enum<?> key) {
        List<Object> payloads = new ArrayList<>();
        // The activity is the lifecycle owner, and every payload delivered on key lands in the
        // returned list in order.
        bus.subscribe(key, activity, payloads::add);
        return payloads;
    }

    @Test
    public void markersAreClusteredAtTheZoomAndFollowTheSearch() {
        assertEquals("2 partners", markers());
        zoom(15);
        // At zoom 15 the two locations no longer cluster; replace normalises the order because the
        // test does not fix which marker comes first.
        assertEquals("10 30", markers().replace("30 10", "10 30"));
        // The fragment must follow DataViewModel's search: after idle, only location 10 remains,
        // as "%sun%" also gives in PartnerDaoTest.
        ViewModelProviders.of(activity).get(DataViewModel.class).setSearch("sun");
        idle();
        assertEquals("10", markers());
    }

    @Test
    public void clicksBecomeBusEvents() {
        List<Object> mapClicks = record(MapEvent.MAP_CLICKED);
        List<Object> items = record(MapEvent.ITEM_CLICKED);
        List<Object> locations = record(MapEvent.LOCATION_CLICKED);
        Marker cluster = map.markers.get(0);
        // Before any zoom there is one marker, the cluster, and clicking it moves the camera to
        // the cluster's bounds; with location 10 at latitude 45.764, the expected centre of 45.767
        // puts the other at 45.770.
        map.markerClickListener.onMarkerClick(cluster);
        // The cluster's bounds are centred: halfway between 10 and 30.
        assertEquals(45.767, map.getCameraPosition().target.latitude, 1e-9);
        // newLatLngBounds in the stub picks floor(log2(360 / span)), capped at 21, so a zoom above
        // 12 means the wider side of the bounds spans at most 360 / 2^13, about 0.044 degrees.
        assertTrue(map.getCameraPosition().zoom > 12);
        zoom(15);
        Marker single = map.markers.get(0);
        map.markerClickListener.onMarkerClick(single);
        // A single marker click publishes ITEM_CLICKED with the marker's tag itself, the same
        // object.
        assertSame(single.getTag(), items.get(0));
        map.infoWindowClickListener.onInfoWindowClick(single);
        // An info window click publishes LOCATION_CLICKED with only the location id.
        assertEquals(((LocationSummary) single.getTag()).getId(), locations.get(0));
        map.mapClickListener.onMapClick(new LatLng(0, 0));
        // The marker clicks and the info window click put nothing on MAP_CLICKED; one map click
        // gives exactly one payload.
        assertEquals(1, mapClicks.size());
    }

    @Test
    public void commandsMoveTheCameraOrRefreshTheMarkers() {
        bus.publish(MapCommand.MOVE_TO_POSITION, new LatLng(1, 2));
        assertEquals(new LatLng(1, 2), map.getCameraPosition().target);
        bus.publish(MapCommand.RESET_CAMERA);
        assertEquals(new LatLng(45.764, 4.8357), map.getCameraPosition().target);
        // Location 40 is left out of searches, but getLocation still finds it at 45.7, 4.9; once
        // it is selected, the camera moves to it and it is drawn as its own marker beside the
        // cluster.
        ViewModelProviders.of(activity).get(MapViewModel.class).setSelectedLocationId(40);
        idle();
        bus.publish(MapCommand.MOVE_TO_SELECTED_LOCATION);
        assertEquals(new LatLng(45.7, 4.9), map.getCameraPosition().target);
        assertEquals("2 partners 40", markers());
        // Clearing the stub's list by hand leaves the fragment unaware, so the same text
        // afterwards shows that REFRESH_MARKERS redraws every marker, the selected one included.
        map.markers.clear();
        bus.publish(MapCommand.REFRESH_MARKERS);
        assertEquals("2 partners 40", markers());

        TestData.giveLocationFix(45.8, 4.7);
        // Without ACCESS_FINE_LOCATION the command leaves the camera on location 40, even though a
        // fix exists.
        bus.publish(MapCommand.MOVE_TO_MY_LOCATION);
        assertEquals(new LatLng(45.7, 4.9), map.getCameraPosition().target);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bus.publish(MapCommand.MOVE_TO_MY_LOCATION);
        assertEquals(new LatLng(45.8, 4.7), map.getCameraPosition().target);
    }

    @Test
    public void cameraSavedOnPauseComesBackOnANewFragment() {
        zoom(16);
        // recreate destroys the fragment, so the zoom-16 camera must come back through saved state
        // on the new fragment that show picks up.
        controller.recreate();
        show(controller);
        // A delta of 0 means the zoom must come back exactly, not just near 16.
        assertEquals(16, map.getCameraPosition().zoom, 0);
        assertEquals(new LatLng(45.76, 4.83), map.getCameraPosition().target);
    }

    @Test
    public void busDeliversNothingPublishedBeforeASubscription() {
        // Published with no subscriber, so the record call afterwards must not replay it.
        bus.publish(MapEvent.MAP_CLICKED, "before");
        List<Object> payloads = record(MapEvent.MAP_CLICKED);
        assertTrue(payloads.isEmpty());
        bus.publish(MapEvent.MAP_CLICKED, "after");
        assertEquals("[after]", payloads.toString());
        // The activity-scoped MapViewModel starts with no selected location.
        assertNull(ViewModelProviders.of(activity).get(MapViewModel.class).getSelectedLocation().getValue());
    }
}
