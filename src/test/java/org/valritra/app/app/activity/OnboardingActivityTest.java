/*
 * Checks when MainActivity sends the user to OnboardingActivity, and how that activity's pages,
 * permission request and buttons end it. startedFrom turns the next activity started for a result
 * into its short class name and request code, so each launch check is one string comparison. The
 * tests expect onboarding to be skipped once PermissionCheckController marks the check done or
 * once the location permission is granted. They also expect the onboarding result to be OK only
 * through its continue button.
 */
package org.valritra.app.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valritra.app.TestData.idle;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.valritra.app.R;
import org.valritra.app.TestData;
import org.valritra.app.app.widget.controller.impl.PermissionCheckController;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private static String startedFrom(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Gives null when nothing was started, otherwise a string such as
        // ".app.activity.OnboardingActivity 1".
        return started == null ? null : started.intent.getComponent().getShortClassName() + " " + started.requestCode;
    }

    @Test
    public void firstStartOpensThePermissionCheckUntilMarkedOrGranted() throws Exception {
        // MainActivity needs the database filled before it starts.
        TestData.appDatabase(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A first start with no mark and no permission launches onboarding with request code 1.
        assertEquals(".app.activity.OnboardingActivity 1", startedFrom(main));
        // Marking the check as done stops the next MainActivity start from launching onboarding.
        new PermissionCheckController(main).markAsChecked();
        assertNull(startedFrom(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // Clearing the preferences named "permission_check" undoes the mark for the next start;
        // commit writes before returning.
        RuntimeEnvironment.getApplication().getSharedPreferences("permission_check", 0).edit().clear().commit();
        // The granted permission alone now keeps onboarding from launching.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(startedFrom(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void pagesAskForThePermissionAndFinishWithOk() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
        // Onboarding itself starts no other activity.
        assertNull(startedFrom(activity));
        ViewPager pager = activity.findViewById(R.id.onboarding_pager);
        TextView next = activity.findViewById(R.id.onboarding_next);
        ViewGroup dots = activity.findViewById(R.id.onboarding_dots);
        TextView status = activity.findViewById(R.id.onboarding_permission_status);
        assertEquals("Next", next.getText().toString());
        // One dot for each of the two pages. The first dot's color is kept as the current-page
        // color.
        assertEquals(2, dots.getChildCount());
        int current = ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor();

        activity.findViewById(R.id.onboarding_allow).performClick();
        // The allow button requests fine location; its request code is reused below.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // A denial leaves the status text unchanged.
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location not allowed yet", status.getText().toString());
        // A grant under a different request code is ignored; only the matching code switches the
        // status.
        activity.onRequestPermissionsResult(code + 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Location not allowed yet", status.getText().toString());
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Location allowed", status.getText().toString());

        // Next moves to page 1, the last page, changes its label to "Done" and gives the second
        // dot the current color.
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Done", next.getText().toString());
        assertEquals(current, ((ColorDrawable) dots.getChildAt(1).getBackground()).getColor());
        // Paging alone does not mark the check. Only the continue button marks it, and it then
        // finishes with RESULT_OK.
        assertTrue(new PermissionCheckController(activity).isCheckNeeded());
        activity.findViewById(R.id.onboarding_continue).performClick();
        assertFalse(new PermissionCheckController(activity).isCheckNeeded());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void skipFinishesWithoutOk() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
        // Skip finishes with RESULT_CANCELED, so MainActivity gets no OK result.
        activity.findViewById(R.id.onboarding_skip).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
