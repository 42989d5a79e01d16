package org.valritra.app.app.map;

import com.google.android.gms.maps.model.LatLng;

import org.a.b.a.g;
import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Moves the camera to each published position.
 */
final class MoveToPositionCallback implements g<LatLng> {

	private final MapCameraController mapListener;

	private MoveToPositionCallback(MapCameraController mapListener) {
		super();
		this.mapListener = mapListener;
	}

	static g<LatLng> create(MapCameraController mapListener) {
		return new MoveToPositionCallback(mapListener);
	}

	@Override
	public void a(LatLng value) {
		this.mapListener.moveToPosition(value);
	}
}
