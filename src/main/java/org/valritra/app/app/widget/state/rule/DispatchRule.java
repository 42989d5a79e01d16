/*
 * Base for rules that split handling by stage. dispatch routes stage 2 to handleSettled and any
 * other stage to handleRegular, so subclasses supply the two handlers rather than a dispatch of
 * their own.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public abstract class DispatchRule extends Rule {

    @SuppressWarnings("unused")
    public DispatchRule() {
    }

    /**
     * Passes parent up to Rule; the no-argument constructor instead reaches Rule(), which stores
     * null.
     */
    public DispatchRule(Rule parent) {
        super(parent);
    }

    @Override
    public void dispatch(WidgetState widgetState,
                         Callbacks callbacks) {
        // Stage 2 gets the settled handling, every other stage the regular one.
        switch (widgetState.stage) {

            case 2:
                handleSettled(widgetState, callbacks);
                break;

            default:
                handleRegular(widgetState, callbacks);
                break;

        }
    }

    protected abstract void handleRegular(WidgetState widgetState,
                                          Callbacks callbacks);

    protected abstract void handleSettled(WidgetState widgetState,
                                          Callbacks callbacks);

}
