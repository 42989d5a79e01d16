/*
 * Adapts a MapCameraController to the Consumer interface, so a subscriber on
 * MainLiveEventBusViewModel that takes a cluster payload can fit the camera to that cluster.
 */
package org.valritra.app.app.map;

import com.google.maps.android.clustering.Cluster;

import org.a.b.a.Consumer;
import org.valritra.app.app.widget.controller.impl.MapCameraController;
import org.valritra.app.room.result.partner.LocationSummary;

/**
 * Fits the camera to each published cluster.
 */
final class MoveToClusterCallback implements Consumer<Cluster<LocationSummary>> {

	private final MapCameraController cameraController;

	private MoveToClusterCallback(MapCameraController cameraController) {
		super();
		this.cameraController = cameraController;
	}

	static Consumer<Cluster<LocationSummary>> create(MapCameraController cameraController) {
		return new MoveToClusterCallback(cameraController);
	}

	@Override
	public void accept(Cluster<LocationSummary> value) {
		// moveToCluster returns at once while the map is unset; otherwise it animates to bounds
		// spanning every item of the cluster, padded by a dimension resource.
		this.cameraController.moveToCluster(value);
	}
}
