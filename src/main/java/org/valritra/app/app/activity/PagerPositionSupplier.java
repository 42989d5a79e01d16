package org.valritra.app.app.activity;

import android.support.v4.view.ViewPager;

import org.a.b.a.k;

/**
 * Returns the pager's current item index, read fresh on each call.
 */
final class PagerPositionSupplier implements k {

    private final ViewPager pager;

    private PagerPositionSupplier(ViewPager pager) {
        this.pager = pager;
    }

    static k create(ViewPager pager) {
        return new PagerPositionSupplier(pager);
    }

    @Override
    public int a() {
        return this.pager.getCurrentItem();
    }
}
