package org.valritra.app.app.widget.controller.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether the permission check screen must be shown: only while the location permission is
 * not granted and the check was never marked as done.
 */
public class PermissionCheckController {

    private static final String PREFERENCES = "permission_check";
    private static final String CHECKED = "checked";

    private final Activity activity;

    public PermissionCheckController(Activity activity) {
        this.activity = activity;
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isCheckNeeded() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && !preferences().getBoolean(CHECKED, false);
    }

    public void markAsChecked() {
        preferences().edit().putBoolean(CHECKED, true).apply();
    }
}
