/*
 * Wraps the runtime request for fine location. requestPermission starts the system prompt under
 * its own request code, and the host must forward its onRequestPermissionsResult here so the
 * answer reaches onPermissionResult.
 */
package org.valritra.app.app.widget.controller.impl;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.a.b.a.BooleanConsumer;

/**
 * Asks for the location permission and hands the answer to onPermissionResult.
 */
public class PermissionRequestController {

    /**
     * Tags this controller's request so its answer can be told apart from the answers to other
     * requests.
     */
    private static final int REQUEST_CODE = 2;

    private final Activity activity;

    public BooleanConsumer onPermissionResult = granted -> {
    };

    public PermissionRequestController(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
    }

    public boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers of other requests are left to their own callers.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // An empty result array, which a cancelled request gives, counts as denied; only the
            // first entry is read because only one permission is asked for.
            onPermissionResult.accept(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
