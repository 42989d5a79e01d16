/*
 * Answers by phase and, in phase 5, by action: IDLE runs onReady and MOVE stays. Phases 1, 3 and 4
 * run onRefresh and then onHide in that order, while phase 2 runs only onRefresh.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class ShowRule extends Rule {

    public boolean enabled;

    public ShowRule() {
        enabled = true;
    }

    @Override
    public void dispatch(WidgetState widgetState,
                         Callbacks callbacks) {
        switch (widgetState.phase) {

            case 5:
                switch (widgetState.action) {

                    case MOVE:
                        callbacks.onStay.run();
                        break;

                    case IDLE:
                        callbacks.onReady.run();
                        break;

                }
                break;

            case 1:
            case 3:
            case 4:
                callbacks.onRefresh.run();
                callbacks.onHide.run();
                break;

            case 2:
                callbacks.onRefresh.run();
                break;

        }
    }

}
