/*
 * A single JUnit method drives the whole run, while show, print and markers only report. The
 * screen loop ends as soon as an activity starts nothing for a result. Each screen's file is
 * numbered by its place in that chain, as target/start-1.png, target/start-2.png and so on.
 */
package org.valritra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.valritra.app.room.AppDatabase;

/**
 * The app's start under Robolectric, its host here (not a test): fills the app's own database from
 * the SQL file named by -Dstart.sql, if any, launches the manifest's launcher activity as a
 * launcher would, then any screen it starts for a result, and for each prints what the screen
 * holds and saves a PNG of its window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String sqlFile = System.getProperty("start.sql", "");
        if (!sqlFile.isEmpty()) {
            // getInstance gives the same database that the app code will open, so the loaded rows
            // are what the screens query.
            AppDatabase database = AppDatabase.getInstance(app);
            String sql = new String(Files.readAllBytes(Paths.get(sqlFile)), StandardCharsets.UTF_8);
            // Room keeps the main thread free of database work.
            Thread fill = new Thread(() -> database.runInTransaction(() -> {
                // Splits on each semicolon and the whitespace after it and skips blank pieces: "A;
                // B;\n" runs A and then B, all inside one transaction.
                for (String statement : sql.split(";\\s*")) {
                    if (!statement.trim().isEmpty()) {
                        database.getOpenHelper().getWritableDatabase().execSQL(statement);
                    }
                }
            }));
            fill.start();
            // Waiting here makes sure the data is present before the first activity is built.
            fill.join();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            // setup takes the activity through create, start and resume until it is visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Forty rounds of idling the main looper with 25 ms pauses give about one second for
            // work on other threads to post back before the screen is captured.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            show(activity, "target/start-" + screen + ".png");
            // Takes the next activity started for a result, such as the one
            // Navigation.startPermissionCheck opens; null ends the loop.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            intent = next == null ? null : next.intent;
        }
    }

    private static void show(Activity activity, String png) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View window = activity.getWindow().getDecorView();
        print(window, "  ");
        if (activity instanceof FragmentActivity) {
            markers(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
        // The bitmap is sized to the decor view's current width and height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only positive ids are looked up by name, so views without an id print no name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
            // The hint is appended only when the field is empty and has a hint.
            System.out.println(indent + id + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(hint: " + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children print at the same indent, so the output is a flat list in child order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void markers(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Map fragments report through getMapAsync, so their lines print when the map is
            // handed over.
            if (fragment instanceof SupportMapFragment) {
                ((SupportMapFragment) fragment).getMapAsync(map -> {
                    System.out.println("  map camera " + map.getCameraPosition().target + " zoom " + map.getCameraPosition().zoom);
                    for (Marker marker : map.markers) {
                        System.out.println("  marker " + marker.getPosition()
                                + (marker.getTitle() != null ? " " + marker.getTitle() : "") + " " + marker.getTag());
                    }
                });
            }
            // Recursing into child fragment managers finds map fragments nested inside other
            // fragments.
            markers(fragment.getChildFragmentManager().getFragments());
        }
    }
}
