package org.valritra.app.app.activity;

import org.a.b.a.k;
import org.valritra.app.app.widget.adapter.OnboardingAdapter;

/**
 * Returns the adapter's page count, not a position. It backs pagerHelper.pageCount.
 */
final class OnboardingPositionSupplier implements k {

    private final OnboardingAdapter adapter;

    private OnboardingPositionSupplier(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }

    static k create(OnboardingAdapter adapter) {
        return new OnboardingPositionSupplier(adapter);
    }

    @Override
    public int a() {
        return this.adapter.getCount();
    }
}
