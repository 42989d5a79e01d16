/*
 * Test helpers that make the app's asynchronous work finish in a fixed order under Robolectric and
 * give tests a freshly filled database. joinBackgroundWork swaps the architecture components'
 * executor so that disk work runs to its end before the call returns. Main-thread posts, by
 * contrast, wait until idle drains the main looper. appDatabase calls joinBackgroundWork before
 * building the database, sql pairs executeOnDiskIO with idle, and await uses idle to read a
 * LiveData value. The map and location helpers reach into the map fragment and the shadowed
 * LocationManager.
 */
package org.valritra.app;

import static org.robolectric.Shadows.shadowOf;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.RuntimeEnvironment;
import org.valritra.app.room.AppDatabase;

/**
 * Runs the app's background work on a thread that the caller waits for, and fills databases.
 */
public final class TestData {

    private TestData() {
    }

    /** Background tasks run to their end before the call returns; main-thread posts wait for idle(). */
    public static void joinBackgroundWork() {
        // Replaces the delegate for the whole process, so every later executeOnDiskIO call blocks
        // until its thread ends.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.start();
                try {
                    // Joining makes the caller wait. An interrupt becomes an AssertionError, so
                    // the test fails instead of going on with half-done work.
                    thread.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            @Override public void postToMainThread(Runnable runnable) {
                // Posts are not run here; they wait in the main looper until idle() drains it.
                new Handler(Looper.getMainLooper()).post(runnable);
            }
            @Override public boolean isMainThread() {
                return Looper.getMainLooper().getThread() == Thread.currentThread();
            }
        });
    }

    /** The map stand-in shown by a MapFragment. */
    public static GoogleMap map(android.support.v4.app.Fragment mapFragment) {
        // A one-element array because the lambda cannot assign a local. It stays null unless the
        // callback runs before getMapAsync returns.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }

    /** The GPS provider is on and knows this location. */
    public static void giveLocationFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Enabling the provider and setting its last location on the shadow is what a later
        // location query sees.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T await(LiveData<T> liveData) {
        // An empty observer keeps the LiveData active, so work that starts only for observed data
        // runs during idle().
        liveData.observeForever(value -> { });
        idle();
        return liveData.getValue();
    }

    /** The app's own database, new for this test, filled from partners.sql. */
    public static AppDatabase appDatabase(android.content.Context context) throws Exception {
        // Clearing the static instance field by reflection makes getInstance build a new database
        // for this test.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The executor swap comes before the database is built, so disk work run through
        // ArchTaskExecutor from here on finishes before its call returns.
        joinBackgroundWork();
        AppDatabase database = AppDatabase.getInstance(context);
        fill(database);
        return database;
    }

    public static void fill(AppDatabase database) throws Exception {
        try (InputStream in = TestData.class.getResourceAsStream("/partners.sql")) {
            // The \A delimiter reads the whole resource as one token, and splitting on semicolons
            // plus following whitespace gives one statement per piece. An empty resource makes
            // next() throw.
            sql(database, new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";\\s*"));
        }
    }

    /** Runs the statements in one transaction off the main thread, so the tracker sees them. */
    public static void sql(AppDatabase database, String... statements) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(() -> database.runInTransaction(() -> {
            for (String statement : statements) {
                // Whitespace-only pieces are skipped instead of being passed to execSQL.
                if (!statement.trim().isEmpty()) {
                    database.getOpenHelper().getWritableDatabase().execSQL(statement);
                }
            }
        }));
        // Runs whatever was posted to the main thread while the transaction ran, before returning.
        idle();
    }
}
