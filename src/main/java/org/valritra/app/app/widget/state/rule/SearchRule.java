/*
 * Reacts to the phase and the visible and selected flags through DispatchRule's stage split.
 * Several combinations run no callback at all, so a caller cannot count on one callback per state
 * from this rule.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class SearchRule extends DispatchRule {

    @Override
    protected void handleRegular(WidgetState widgetState,
                                 Callbacks callbacks) {
        switch (widgetState.phase) {

            // Selected outranks visible, so a selected state pins even when visible; a state with
            // neither flag runs nothing.
            case 5:
                if (widgetState.selected) {
                    callbacks.onPin.run();
                } else if (widgetState.visible) {
                    callbacks.onShow.run();
                }

                break;

            case 1:
            case 2:
            case 3:
            case 4:
                // Phases 1 to 4 hide only when the state is neither visible nor selected; any
                // other combination runs no callback.
                if (!widgetState.visible && !widgetState.selected) {
                    callbacks.onHide.run();
                }
                break;

        }
    }

    @Override
    protected void handleSettled(WidgetState widgetState,
                                 Callbacks callbacks) {
        // Stage 2 ignores selected. Phases 1 and 2 move instead of hiding, phase 4 always hides,
        // and phase 3 hides only when not visible.
        switch (widgetState.phase) {

            case 5:
                if (widgetState.visible) {
                    callbacks.onShow.run();
                }

                break;

            case 3:
                if (!widgetState.visible) {
                    callbacks.onHide.run();
                }
                break;

            case 4:
                callbacks.onHide.run();
                break;

            case 1:
            case 2:
                callbacks.onMove.run();
                break;

        }
    }

}
