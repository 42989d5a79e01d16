/*
 * Bridges a LiveData of CameraPosition to a MapCameraController: each delivered value is applied
 * as an instant camera jump, not an animation.
 */
package org.valritra.app.app.map;

import android.arch.lifecycle.Observer;

import com.google.android.gms.maps.model.CameraPosition;

import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Restores each saved camera position on the map.
 */
final class CameraPositionObserver implements Observer<CameraPosition> {

	private final MapCameraController cameraController;

	private CameraPositionObserver(MapCameraController cameraController) {
		super();
		this.cameraController = cameraController;
	}

	static Observer<CameraPosition> create(MapCameraController cameraController) {
		return new CameraPositionObserver(cameraController);
	}

	@Override
	public void onChanged(CameraPosition value) {
		// setCameraPosition does nothing while the controller has no map, so a value delivered
		// before the map is ready is dropped, not kept for later.
		this.cameraController.setCameraPosition(value);
	}
}
