package org.valritra.app.app.map;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Puts the camera back to the default on each command.
 */
final class ResetCameraCallback implements Action {

	private final MapCameraController mapListener;

	private ResetCameraCallback(MapCameraController mapListener) {
		super();
		this.mapListener = mapListener;
	}

	static Action create(MapCameraController mapListener) {
		return new ResetCameraCallback(mapListener);
	}

	@Override
	public void run() {
		this.mapListener.resetCamera();
	}
}
