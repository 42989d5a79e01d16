/*
 * Decides whether the onboarding pager's single button scrolls on or finishes; the page position,
 * the page count, the scroll and the finish are all supplied as callbacks. findViews must run
 * first, because refresh and onPageSelected use the button it finds. onPageSelected relabels the
 * button on each page change.
 */
package org.valritra.app.app.widget.controller.impl;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import org.a.b.a.Action;
import org.a.b.a.Consumer;
import org.a.b.a.IntSupplier;
import org.a.b.a.NoOpAction;
import org.a.b.a.NoOpConsumer;
import org.valritra.app.R;

/**
 * Drives the onboarding pager's next/done button: next scrolls, and on the last page finishes
 * with RESULT_OK.
 */
public class OnboardingPagerController implements ViewPager.OnPageChangeListener {

    public Consumer<Integer> onFinish = NoOpConsumer::accept;

    /**
     * Until replaced, the default suppliers report position 0 out of 0 pages.
     */
    public IntSupplier currentPosition = () -> 0;

    public IntSupplier pageCount = () -> 0;

    public Action scrollToNext = NoOpAction::run;

    private Button nextButton;

    public void findViews(View root) {
        nextButton = root.findViewById(R.id.onboarding_next);
        nextButton.setOnClickListener(view -> next());
    }

    public void next() {
        // With pageCount 3, positions 0 and 1 scroll and position 2 finishes; with the default
        // count of 0, the first press finishes at once.
        if (currentPosition.get() < pageCount.get() - 1) {
            scrollToNext.run();
        } else {
            onFinish.accept(Activity.RESULT_OK);
        }
    }

    /**
     * The button reads "Done" on the last page and "Next" before it.
     */
    public void refresh() {
        nextButton.setText(currentPosition.get() < pageCount.get() - 1
                ? R.string.onboarding_next : R.string.onboarding_done);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        refresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
