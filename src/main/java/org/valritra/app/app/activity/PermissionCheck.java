package org.valritra.app.app.activity;

import org.a.b.a.d;
import org.valritra.app.app.widget.controller.impl.PermissionRequestController;

/**
 * Returns the delegate's grant state at call time. The answer is never cached, so it reflects
 * later grants.
 */
final class PermissionCheck implements d {

    private final PermissionRequestController permissionDelegate;

    private PermissionCheck(PermissionRequestController permissionDelegate) {
        this.permissionDelegate = permissionDelegate;
    }

    static d create(PermissionRequestController permissionDelegate) {
        return new PermissionCheck(permissionDelegate);
    }

    @Override
    public boolean a() {
        return this.permissionDelegate.isPermissionGranted();
    }
}
