/*
 * Maps a widget state to one camera callback. DispatchRule sends stage 2 to handleSettled, which
 * always answers onStay, and every other stage to handleRegular, which switches on phase and then
 * on the visible and selected flags. Combinations that handleRegular rejects are reported through
 * reportUnexpected and then still answered with onHide. As a result, every phase from 1 to 5 ends
 * in exactly one callback.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class CameraRule extends DispatchRule {

    @Override
    protected void handleRegular(WidgetState widgetState,
                                 Callbacks callbacks) {
        // A phase outside 1 to 5 matches no case, so no callback runs at all.
        switch (widgetState.phase) {

            // Phase 5 checks visible before selected, so a state that is both runs onShow, not
            // onAlternate.
            case 5:
                if (widgetState.visible) {
                    callbacks.onShow.run();
                } else if (widgetState.selected) {
                    callbacks.onAlternate.run();
                } else {
                    callbacks.onClear.run();
                }

                break;

            // In phases 1 and 2 exactly one of selected and visible is expected; both or neither
            // is reported and answered with onHide.
            case 1:
                if (widgetState.selected && widgetState.visible) {

                    reportUnexpected(widgetState);

                    callbacks.onHide.run();

                } else if (widgetState.selected) {
                    callbacks.onStay.run();
                } else if (widgetState.visible) {
                    callbacks.onStay.run();
                } else {

                    reportUnexpected(widgetState);

                    callbacks.onHide.run();
                }

                break;

            // Same checks as phase 1, but selected alone moves the camera and visible alone hides
            // it instead of staying.
            case 2:
                if (widgetState.selected && widgetState.visible) {

                    reportUnexpected(widgetState);

                    callbacks.onHide.run();

                } else if (widgetState.selected) {
                    callbacks.onMove.run();
                } else if (widgetState.visible) {
                    callbacks.onHide.run();
                } else {

                    reportUnexpected(widgetState);

                    callbacks.onHide.run();
                }

                break;

            // Phases 3 and 4 share one branch order: visible wins and hides, selected alone stays,
            // and neither is reported.
            case 3:
                if (widgetState.visible) {
                    callbacks.onHide.run();
                } else if (widgetState.selected) {
                    callbacks.onStay.run();
                } else {

                    reportUnexpected(widgetState);

                    callbacks.onHide.run();
                }
                break;

            case 4:
                if (widgetState.visible) {
                    callbacks.onHide.run();
                } else if (widgetState.selected) {
                    callbacks.onStay.run();
                } else {

                    reportUnexpected(widgetState);

                    callbacks.onHide.run();
                }
                break;

        }
    }

    /**
     * Stage 2 ignores phase and both flags.
     */
    @Override
    protected void handleSettled(WidgetState widgetState,
                                 Callbacks callbacks) {

        callbacks.onStay.run();

    }

}
