/*
 * Holds one Android Location fixed at construction and passes it to onLocation on every phase-5
 * IDLE state. Unlike ClusterRule, it delivers its value on every such state, not only the first.
 * Phases 3 and 4 hide and phases 1 and 2 move.
 */
package org.valritra.app.app.widget.state.rule;

import android.location.Location;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class LocationRule extends Rule {

    /**
     * The same reference goes to onLocation on each delivery, so later changes made to this
     * Location object are seen by later deliveries.
     */
    public final Location location;

    public LocationRule(Location location) {
        this.location = location;
    }

    @Override
    public void dispatch(WidgetState widgetState,
                         Callbacks callbacks) {
        switch (widgetState.phase) {

            case 3:
            case 4:
                callbacks.onHide.run();
                break;

            case 1:
            case 2:
                callbacks.onMove.run();
                break;

            // Here a MOVE action stays rather than moving, the reverse of ClusterRule's phase-5
            // MOVE.
            case 5:
                switch (widgetState.action) {

                    case IDLE:
                        callbacks.onLocation.accept(location);
                        break;

                    case MOVE:
                        callbacks.onStay.run();
                        break;

                }
                break;

        }
    }

}
