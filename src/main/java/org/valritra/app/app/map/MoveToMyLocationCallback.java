package org.valritra.app.app.map;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Moves the camera to the user's location on each command.
 */
final class MoveToMyLocationCallback implements Action {

	private final MapCameraController mapListener;

	private MoveToMyLocationCallback(MapCameraController mapListener) {
		super();
		this.mapListener = mapListener;
	}

	static Action create(MapCameraController mapListener) {
		return new MoveToMyLocationCallback(mapListener);
	}

	@Override
	public void run() {
		this.mapListener.moveToMyLocation();
	}
}
