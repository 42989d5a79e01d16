package org.valritra.app.tools;

import android.app.Activity;
import android.content.Intent;

import org.valritra.app.app.activity.OnboardingActivity;

/**
 * Starts the app's screens.
 */
public final class Navigation {

    /**
     * The request code the permission check answers to.
     */
    public static final int PERMISSION_CHECK_REQUEST = 1;

    private Navigation() {
    }

    public static void startPermissionCheck(Activity activity) {
        activity.startActivityForResult(new Intent(activity, OnboardingActivity.class),
                PERMISSION_CHECK_REQUEST);
    }
}
