/*
 * Adapts MapMarkerController.refresh to the Action interface, so a payload-free command can
 * trigger a redraw; any payload is ignored.
 */
package org.valritra.app.app.map;

import org.a.b.a.Action;
import org.valritra.app.app.widget.controller.impl.MapMarkerController;

/**
 * Redraws the markers on each command.
 */
final class RefreshMarkersCallback implements Action {

	private final MapMarkerController markerController;

	private RefreshMarkersCallback(MapMarkerController markerController) {
		super();
		this.markerController = markerController;
	}

	static Action create(MapMarkerController markerController) {
		return new RefreshMarkersCallback(markerController);
	}

	@Override
	public void run() {
		// Runs on the main thread, as LiveData observers are dispatched there.
		this.markerController.refresh();
	}
}
