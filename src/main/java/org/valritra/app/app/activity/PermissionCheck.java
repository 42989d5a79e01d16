/*
 * Adapts the permission controller's isPermissionGranted to a BooleanSupplier for the onboarding
 * adapter. The answer is not cached: every get asks the controller again, so it reflects grants
 * made after creation.
 */
package org.valritra.app.app.activity;

import org.a.b.a.BooleanSupplier;
import org.valritra.app.app.widget.controller.impl.PermissionRequestController;

final class PermissionCheck implements BooleanSupplier {

    private final PermissionRequestController permissionDelegate;

    private PermissionCheck(PermissionRequestController permissionDelegate) {
        this.permissionDelegate = permissionDelegate;
    }

    static BooleanSupplier create(PermissionRequestController permissionDelegate) {
        return new PermissionCheck(permissionDelegate);
    }

    @Override
    public boolean get() {
        return this.permissionDelegate.isPermissionGranted();
    }
}
