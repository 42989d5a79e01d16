package org.valritra.app.app.activity;

import org.a.b.a.IntSupplier;
import org.valritra.app.app.widget.adapter.OnboardingAdapter;

/**
 * Returns the adapter's page count, not a position. It backs pagerHelper.pageCount.
 */
final class OnboardingPositionSupplier implements IntSupplier {

    private final OnboardingAdapter adapter;

    private OnboardingPositionSupplier(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }

    static IntSupplier create(OnboardingAdapter adapter) {
        return new OnboardingPositionSupplier(adapter);
    }

    @Override
    public int get() {
        return this.adapter.getCount();
    }
}
