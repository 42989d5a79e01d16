package org.valritra.app.app.map;

import org.a.b.a.t;
import org.valritra.app.app.widget.controller.impl.MapMarkerController;

/**
 * Redraws the markers on each command.
 */
final class RefreshMarkersCallback implements t {

	private final MapMarkerController mapPadder;

	private RefreshMarkersCallback(MapMarkerController mapPadder) {
		super();
		this.mapPadder = mapPadder;
	}

	static t create(MapMarkerController mapPadder) {
		return new RefreshMarkersCallback(mapPadder);
	}

	@Override
	public void run() {
		this.mapPadder.refresh();
	}
}
