/*
 * Answers by phase alone and keeps no state: phases 1, 3 and 4 hide, phases 2 and 5 stay, and any
 * other phase runs no callback.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class FollowRule extends Rule {

    @Override
    public void dispatch(WidgetState widgetState,
                         Callbacks callbacks) {
        switch (widgetState.phase) {

            case 1:
            case 3:
            case 4:
                callbacks.onHide.run();
                break;

            case 2:
                callbacks.onStay.run();
                break;

            case 5:
                callbacks.onStay.run();
                break;

        }

    }

}
