/*
 * Adapts MapCameraController.moveToMyLocation to the Action interface, the payload-free form that
 * MainLiveEventBusViewModel.subscribe accepts.
 */
package org.valritra.app.app.map;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Moves the camera to the user's location on each command.
 */
final class MoveToMyLocationCallback implements Action {

	private final MapCameraController cameraController;

	private MoveToMyLocationCallback(MapCameraController cameraController) {
		super();
		this.cameraController = cameraController;
	}

	static Action create(MapCameraController cameraController) {
		return new MoveToMyLocationCallback(cameraController);
	}

	@Override
	public void run() {
		// This quietly does nothing without the fine location permission or without any last known
		// fix.
		this.cameraController.moveToMyLocation();
	}
}
