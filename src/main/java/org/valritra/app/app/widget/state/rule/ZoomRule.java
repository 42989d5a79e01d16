/*
 * Clears a targeted marker before anything else. A state whose markerId is 0 or more produces only
 * onChangeLocation(-1); the phase switch runs only when markerId is -1 or below.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class ZoomRule extends Rule {

    @Override
    public void dispatch(WidgetState widgetState,
                         Callbacks callbacks) {
        // Any marker still targeted is cleared first.
        if (widgetState.markerId > -1L) {
            // For example, markerId 5 gives onChangeLocation(-1) and no phase callback. MarkerRule
            // likewise treats -1 as no target.
            callbacks.onChangeLocation.accept(-1L);
        } else {
            switch (widgetState.phase) {

                case 5:
                    callbacks.onStay.run();
                    break;

                case 3:
                case 4:
                    callbacks.onHide.run();
                    break;

                case 2:
                    callbacks.onMove.run();
                    break;

                case 1:
                    callbacks.onStay.run();
                    break;

            }
        }
    }

}
