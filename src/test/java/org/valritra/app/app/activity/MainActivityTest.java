/*
 * Drives MainActivity under Robolectric against a freshly filled database and checks what shows on
 * its map. start builds the database, launches the activity, drains the main looper and fetches
 * the map. The tests then read the map's recorded markers, camera and padding and trigger its
 * listeners directly. showPartnerAndBack walks the marker, info window and back-press sequence
 * shared by the portrait and landscape tests. The other tests cover search filtering and the
 * location permission path.
 */
package org.valritra.app.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valritra.app.TestData.idle;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.valritra.app.R;
import org.valritra.app.TestData;
import org.valritra.app.room.result.partner.LocationSummary;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private GoogleMap map;

    @Before
    public void start() throws Exception {
        // The database must exist before the activity starts, so the activity's first reads see
        // the filled data.
        TestData.appDatabase(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-thread work before the map is read.
        idle();
        map = TestData.map(activity.getSupportFragmentManager().findFragmentById(R.id.main_map_container));
    }

    private Marker marker(long id) {
        for (Marker marker : map.markers) {
            // Cluster markers are skipped; every other tag is taken to be a LocationSummary and
            // compared by id.
            if (!(marker.getTag() instanceof Cluster) && ((LocationSummary) marker.getTag()).getId() == id) {
                return marker;
            }
        }
        // Fails here with the missing id named.
        throw new AssertionError("no marker " + id);
    }

    /** Shows a partner in the panel and returns the map's padding then. */
    private String showPartnerAndBack() {
        // A fixed point at zoom 15, so the click below starts from a known camera.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(45.76, 4.83), 15)));
        // Clicking marker 30 moves the camera to 45.77, 4.82, the target the assertion expects.
        map.markerClickListener.onMarkerClick(marker(30));
        idle();
        assertEquals(new LatLng(45.77, 4.82), map.getCameraPosition().target);
        // The info window of marker 10 opens the partner panel with that partner's name and
        // address.
        map.infoWindowClickListener.onInfoWindowClick(marker(10));
        idle();
        View panel = activity.findViewById(R.id.main_partner_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Bakery Sun", ((TextView) activity.findViewById(R.id.main_partner_name)).getText().toString());
        assertEquals("1 Main St 69001 Lyon", ((TextView) activity.findViewById(R.id.main_partner_address)).getText().toString());
        // Padding is captured while the panel is open, because the first back press resets it.
        String padding = java.util.Arrays.toString(map.padding);
        // Back presses are handled in order. The first hides the panel and clears the padding, the
        // second leaves the activity open with marker 30 shown once, and only the third finishes
        // it.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("[0, 0, 0, 0]", java.util.Arrays.toString(map.padding));
        activity.onBackPressed();
        idle();
        assertEquals(1, map.markers.stream().filter(marker -> marker.getTag() instanceof LocationSummary
                && ((LocationSummary) marker.getTag()).getId() == 30).count());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        return padding;
    }

    @Test
    public void portraitPadsTheBottomAndHandlesBackInOrder() {
        int size = activity.getResources().getDimensionPixelSize(R.dimen.main_panel_size);
        // Portrait pads only the fourth entry, the bottom, by the panel size.
        assertEquals("[0, 0, 0, " + size + "]", showPartnerAndBack());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePadsTheSide() {
        int size = activity.getResources().getDimensionPixelSize(R.dimen.main_panel_size);
        // Landscape pads the third entry, the right side, by the same size.
        assertEquals("[0, 0, " + size + ", 0]", showPartnerAndBack());
    }

    @Test
    public void searchChangesTheMarkers() {
        ((EditText) activity.findViewById(R.id.main_search)).setText("moon");
        // Text changes reach the markers only after the main looper runs; "moon" matches no
        // location.
        idle();
        assertTrue(map.markers.isEmpty());
        ((EditText) activity.findViewById(R.id.main_search)).setText("office");
        idle();
        // "office" leaves location 30 as the first marker.
        assertEquals(30, ((LocationSummary) map.markers.get(0).getTag()).getId());
    }

    @Test
    public void myLocationChecksThePermissionFirst() {
        // Discards the start already recorded at launch, so the next read sees only what the click
        // starts.
        shadowOf(activity).getNextStartedActivityForResult();
        // Without the location permission, the button opens OnboardingActivity for a result.
        activity.findViewById(R.id.main_my_location).performClick();
        assertEquals(OnboardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        TestData.giveLocationFix(45.8, 4.7);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // An OK result after the grant centers the camera on the given fix.
        shadowOf(activity).receiveResult(new android.content.Intent(activity, OnboardingActivity.class), Activity.RESULT_OK, null);
        assertEquals(new LatLng(45.8, 4.7), map.getCameraPosition().target);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
        // With the permission now held, a second click goes straight to the fix, undoing the move
        // to 0, 0.
        activity.findViewById(R.id.main_my_location).performClick();
        assertEquals(new LatLng(45.8, 4.7), map.getCameraPosition().target);
    }
}
