/*
 * Adapts MapCameraController.resetCamera to the Action interface for a payload-free command.
 */
package org.valritra.app.app.map;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Puts the camera back to the default on each command.
 */
final class ResetCameraCallback implements Action {

	private final MapCameraController cameraController;

	private ResetCameraCallback(MapCameraController cameraController) {
		super();
		this.cameraController = cameraController;
	}

	static Action create(MapCameraController cameraController) {
		return new ResetCameraCallback(cameraController);
	}

	@Override
	public void run() {
		// Jumps without animation to the latitude, longitude and zoom read from resources; nothing
		// moves before the map is ready.
		this.cameraController.resetCamera();
	}
}
