/*
 * Adapts MapCameraController.moveToPosition to the Consumer interface, so a LatLng payload from
 * the event bus becomes an animated camera move.
 */
package org.valritra.app.app.map;

import com.google.android.gms.maps.model.LatLng;

import org.a.b.a.Consumer;
import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Moves the camera to each published position.
 */
final class MoveToPositionCallback implements Consumer<LatLng> {

	private final MapCameraController cameraController;

	private MoveToPositionCallback(MapCameraController cameraController) {
		super();
		this.cameraController = cameraController;
	}

	static Consumer<LatLng> create(MapCameraController cameraController) {
		return new MoveToPositionCallback(cameraController);
	}

	@Override
	public void accept(LatLng value) {
		// Dropped while the controller has no map; unlike CameraPositionObserver, this animates
		// rather than jumping.
		this.cameraController.moveToPosition(value);
	}
}
