/*
 * Hands a single Google Maps Android clustering Cluster of LocationSummary items to
 * onClusterSelected, and otherwise answers with hide, move or stay callbacks. The cluster goes out
 * on the first phase-5 IDLE state only. The pending flag is the only state: the constructor sets
 * it, that first IDLE clears it, and every later IDLE runs onStay instead.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;
import org.valritra.app.room.result.partner.LocationSummary;

public class ClusterRule extends Rule {

    public final com.google.maps.android.clustering.Cluster<LocationSummary> clusterSource;

    /**
     * Public and not final, so code outside the class can rearm or cancel the one-time delivery.
     */
    public boolean pending;

    public ClusterRule(com.google.maps.android.clustering.Cluster<LocationSummary> clusterSource) {
        this.clusterSource = clusterSource;
        pending = true;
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

            case 5:
                // An action other than IDLE or MOVE matches no case and runs no callback.
                switch (widgetState.action) {

                    case IDLE:
                        // The cluster is only delivered on the first idle.
                        if (pending) {
                            pending = false;
                            callbacks.onClusterSelected.accept(clusterSource);
                        } else {
                            callbacks.onStay.run();
                        }
                        break;

                    case MOVE:
                        callbacks.onMove.run();
                        break;

                }
                break;

        }

    }

}
