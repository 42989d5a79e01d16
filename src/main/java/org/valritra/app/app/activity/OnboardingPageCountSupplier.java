/*
 * Adapts an OnboardingAdapter to IntSupplier, reading the count at every call rather than once, so
 * the supplier always follows what getCount returns at that moment.
 */
package org.valritra.app.app.activity;

import org.a.b.a.IntSupplier;
import org.valritra.app.app.widget.adapter.OnboardingAdapter;

/**
 * Returns the adapter's page count. It backs pagerHelper.pageCount.
 */
final class OnboardingPageCountSupplier implements IntSupplier {

    private final OnboardingAdapter adapter;

    private OnboardingPageCountSupplier(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }

    static IntSupplier create(OnboardingAdapter adapter) {
        return new OnboardingPageCountSupplier(adapter);
    }

    @Override
    public int get() {
        // With the shown adapter this is the length of its page table, which is two.
        return this.adapter.getCount();
    }
}
