package org.valritra.app.app.activity;

import org.a.b.a.b_2;
import org.valritra.app.app.widget.adapter.OnboardingAdapter;

/**
 * Passes each permission result straight to the adapter's setPermissionGranted.
 */
final class OnboardingResultSetter implements b_2 {

    private final OnboardingAdapter adapter;

    private OnboardingResultSetter(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }

    static b_2 create(OnboardingAdapter adapter) {
        return new OnboardingResultSetter(adapter);
    }

    @Override
    public void a(boolean result) {
        this.adapter.setPermissionGranted(result);
    }
}
