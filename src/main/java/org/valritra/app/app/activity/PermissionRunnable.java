/*
 * Wraps the permission controller as an Action for the onboarding adapter's requestPermission
 * callback. Each run starts a permission request, and its outcome arrives later through the
 * activity's onRequestPermissionsResult.
 */
package org.valritra.app.app.activity;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.PermissionRequestController;

final class PermissionRunnable implements Action {

    private final PermissionRequestController permissionDelegate;

    private PermissionRunnable(PermissionRequestController permissionDelegate) {
        this.permissionDelegate = permissionDelegate;
    }

    static Action create(PermissionRequestController permissionDelegate) {
        return new PermissionRunnable(permissionDelegate);
    }

    @Override
    public void run() {
        this.permissionDelegate.requestPermission();
    }
}
