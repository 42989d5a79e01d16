package org.valritra.app.app.map;

import com.google.maps.android.clustering.Cluster;

import org.a.b.a.Consumer;
import org.valritra.app.app.widget.controller.impl.MapCameraController;
import org.valritra.app.room.result.partner.LocationSummary;

/**
 * Fits the camera to each published cluster.
 */
final class MoveToClusterCallback implements Consumer<Cluster<LocationSummary>> {

	private final MapCameraController mapListener;

	private MoveToClusterCallback(MapCameraController mapListener) {
		super();
		this.mapListener = mapListener;
	}

	static Consumer<Cluster<LocationSummary>> create(MapCameraController mapListener) {
		return new MoveToClusterCallback(mapListener);
	}

	@Override
	public void accept(Cluster<LocationSummary> value) {
		this.mapListener.moveToCluster(value);
	}
}
