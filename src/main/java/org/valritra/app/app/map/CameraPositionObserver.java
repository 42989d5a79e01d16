package org.valritra.app.app.map;

import android.arch.lifecycle.Observer;

import com.google.android.gms.maps.model.CameraPosition;

import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Restores each saved camera position on the map.
 */
final class CameraPositionObserver implements Observer<CameraPosition> {

	private final MapCameraController mapListener;

	private CameraPositionObserver(MapCameraController mapListener) {
		super();
		this.mapListener = mapListener;
	}

	static Observer<CameraPosition> create(MapCameraController mapListener) {
		return new CameraPositionObserver(mapListener);
	}

	@Override
	public void onChanged(CameraPosition value) {
		this.mapListener.setCameraPosition(value);
	}
}
