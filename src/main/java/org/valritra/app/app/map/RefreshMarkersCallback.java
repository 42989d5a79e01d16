package org.valritra.app.app.map;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.MapMarkerController;

/**
 * Redraws the markers on each command.
 */
final class RefreshMarkersCallback implements Action {

	private final MapMarkerController mapPadder;

	private RefreshMarkersCallback(MapMarkerController mapPadder) {
		super();
		this.mapPadder = mapPadder;
	}

	static Action create(MapMarkerController mapPadder) {
		return new RefreshMarkersCallback(mapPadder);
	}

	@Override
	public void run() {
		this.mapPadder.refresh();
	}
}
