package org.valritra.app.app.widget.controller.impl;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import org.a.b.a.g;
import org.a.b.a.h;
import org.a.b.a.k;
import org.a.b.a.t;
import org.a.b.a.u;
import org.valritra.app.R;

/**
 * Drives the onboarding pager's next/done button: next scrolls, and on the last page finishes
 * with RESULT_OK.
 */
public class OnboardingPagerController implements ViewPager.OnPageChangeListener {

    public g<Integer> onFinish = h::a;

    public k currentPosition = () -> 0;

    public k pageCount = () -> 0;

    public t scrollToNext = u::a;

    private Button nextButton;

    public void findViews(View root) {
        nextButton = root.findViewById(R.id.onboarding_next);
        nextButton.setOnClickListener(view -> next());
    }

    public void next() {
        if (currentPosition.a() < pageCount.a() - 1) {
            scrollToNext.run();
        } else {
            onFinish.a(Activity.RESULT_OK);
        }
    }

    /**
     * The button reads "Done" on the last page and "Next" before it.
     */
    public void refresh() {
        nextButton.setText(currentPosition.a() < pageCount.a() - 1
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
