/*
 * Adapts a PermissionCheckController to the Action interface, so any Action slot, such as
 * OnboardingAdapter.Callbacks.markAsChecked, can forward to that controller.
 */
package org.valritra.app.app.activity;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.PermissionCheckController;

/**
 * run calls markAsChecked on the PermissionCheckController, the same one BaseActivity consults in
 * checkPermissions.
 */
final class MarkAsCheckedRunnable implements Action {

    private final PermissionCheckController permissionHelper;

    private MarkAsCheckedRunnable(PermissionCheckController permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    /**
     * The factory keeps the constructor private and returns the plain Action type, so callers see
     * only run.
     */
    static Action create(PermissionCheckController permissionHelper) {
        return new MarkAsCheckedRunnable(permissionHelper);
    }

    @Override
    public void run() {
        // Each run makes one call on the same held controller instance.
        this.permissionHelper.markAsChecked();
    }
}
