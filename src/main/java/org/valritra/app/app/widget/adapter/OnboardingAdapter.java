/*
 * Builds the two onboarding pages for a ViewPager and wires their buttons to replaceable
 * callbacks. The owner swaps the public Callbacks fields, which by default do nothing and report
 * no permission. The location page's status view is kept, so setPermissionGranted can update it
 * later, while instantiateItem sets its first text from isPermissionGranted.
 */
package org.valritra.app.app.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.a.b.a.Action;
import org.a.b.a.BooleanSupplier;
import org.a.b.a.NoOpAction;
import org.valritra.app.R;

/**
 * The onboarding pages: a welcome page that can skip the rest, and a location page that asks for
 * the permission, shows whether it is granted, and continues.
 */
public class OnboardingAdapter extends PagerAdapter {

    /**
     * Layouts by position: index 0 is the welcome page and index 1 the location page; getCount
     * returns this length.
     */
    private static final int[] PAGES = {R.layout.page_onboarding_welcome, R.layout.page_onboarding_location};

    public static class Callbacks {

        public Action finish = NoOpAction::run;

        public Action next = NoOpAction::run;

        public Action requestPermission = NoOpAction::run;

        /**
         * Defaults to false, so without a real supplier the status reads as missing.
         */
        public BooleanSupplier isPermissionGranted = () -> false;

        public Action markAsChecked = NoOpAction::run;
    }

    public final Callbacks callbacks = new Callbacks();

    /**
     * Set when the location page is built; destroyItem leaves it set.
     */
    private TextView permissionStatus;

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(PAGES[position], container, false);
        // Any position other than 0 is built as the location page; with two pages, that is only
        // position 1.
        if (position == 0) {
            page.findViewById(R.id.onboarding_skip).setOnClickListener(view -> callbacks.finish.run());
        } else {
            page.findViewById(R.id.onboarding_allow).setOnClickListener(view -> callbacks.requestPermission.run());
            page.findViewById(R.id.onboarding_continue).setOnClickListener(view -> {
                // markAsChecked runs before next, so the check is recorded before the pager is
                // told to move on.
                callbacks.markAsChecked.run();
                callbacks.next.run();
            });
            permissionStatus = page.findViewById(R.id.onboarding_permission_status);
            // The permission is read each time the page is built, so a page rebuilt after the user
            // granted it shows as granted.
            setPermissionGranted(callbacks.isPermissionGranted.get());
        }
        // The page must be added to the container here, and the returned view is the key that
        // isViewFromObject compares against.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setPermissionGranted(boolean granted) {
        // Before the location page exists this does nothing; the status is set instead when that
        // page is built.
        if (permissionStatus != null) {
            permissionStatus.setText(granted ? R.string.onboarding_permission_granted
                    : R.string.onboarding_permission_missing);
        }
    }
}
