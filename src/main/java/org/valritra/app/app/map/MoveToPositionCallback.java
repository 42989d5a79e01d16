package org.valritra.app.app.map;

import com.google.android.gms.maps.model.LatLng;

import org.a.b.a.Consumer;
import org.valritra.app.app.widget.controller.impl.MapCameraController;

/**
 * Moves the camera to each published position.
 */
final class MoveToPositionCallback implements Consumer<LatLng> {

	private final MapCameraController mapListener;

	private MoveToPositionCallback(MapCameraController mapListener) {
		super();
		this.mapListener = mapListener;
	}

	static Consumer<LatLng> create(MapCameraController mapListener) {
		return new MoveToPositionCallback(mapListener);
	}

	@Override
	public void accept(LatLng value) {
		this.mapListener.moveToPosition(value);
	}
}
