/*
 * Waits for the first state in phase 3 or 4, runs onFocus or onAway for it, and answers onStay to
 * every later state. While waiting, phase 2 moves and phases 1 and 5 stay.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class OnceRule extends Rule {

    private boolean done;

    public OnceRule() {
        done = false;
    }

    @Override
    public void dispatch(WidgetState widgetState,
                         Callbacks callbacks) {
        // done is never cleared, so one instance reacts to at most one phase 3 or 4 state.
        if (done) {
            callbacks.onStay.run();
        } else {
            switch (widgetState.phase) {

                case 5:
                    callbacks.onStay.run();
                    break;

                case 3:
                    done = true;
                    callbacks.onFocus.run();
                    break;

                case 4:
                    done = true;
                    callbacks.onAway.run();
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
