/*
 * Exposes a ViewPager's current page index as an IntSupplier, read live on each get. The pager
 * controller can then ask for the position without holding the pager.
 */
package org.valritra.app.app.activity;

import android.support.v4.view.ViewPager;

import org.a.b.a.IntSupplier;

final class PagerPositionSupplier implements IntSupplier {

    private final ViewPager pager;

    private PagerPositionSupplier(ViewPager pager) {
        this.pager = pager;
    }

    static IntSupplier create(ViewPager pager) {
        return new PagerPositionSupplier(pager);
    }

    @Override
    public int get() {
        return this.pager.getCurrentItem();
    }
}
