/*
 * Wraps the onboarding pager controller as an Action so the adapter's next callback can advance
 * the pager. Each run calls next on the controller it was created with.
 */
package org.valritra.app.app.activity;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.OnboardingPagerController;

final class PagerNextRunnable implements Action {

    private final OnboardingPagerController pagerHelper;

    private PagerNextRunnable(OnboardingPagerController pagerHelper) {
        this.pagerHelper = pagerHelper;
    }

    static Action create(OnboardingPagerController pagerHelper) {
        return new PagerNextRunnable(pagerHelper);
    }

    @Override
    public void run() {
        this.pagerHelper.next();
    }
}
