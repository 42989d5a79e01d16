/*
 * Adapts a boolean callback to the onboarding adapter. Each accepted permission result is stored
 * on the adapter through setPermissionGranted, so the permission controller can report without
 * knowing the adapter.
 */
package org.valritra.app.app.activity;

import org.a.b.a.BooleanConsumer;
import org.valritra.app.app.widget.adapter.OnboardingAdapter;

final class OnboardingResultSetter implements BooleanConsumer {

    private final OnboardingAdapter adapter;

    private OnboardingResultSetter(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }

    static BooleanConsumer create(OnboardingAdapter adapter) {
        return new OnboardingResultSetter(adapter);
    }

    @Override
    public void accept(boolean result) {
        this.adapter.setPermissionGranted(result);
    }
}
