/*
 * Bridges the LiveData of the selected location to a MapMarkerController, forwarding each value
 * exactly as delivered.
 */
package org.valritra.app.app.map;

import android.arch.lifecycle.Observer;

import org.valritra.app.app.widget.controller.impl.MapMarkerController;
import org.valritra.app.room.result.partner.LocationSummary;

/**
 * Hands each selected location, or null, to the marker controller.
 */
final class SelectedLocationObserver implements Observer<LocationSummary> {

	private final MapMarkerController markerController;

	private SelectedLocationObserver(MapMarkerController markerController) {
		super();
		this.markerController = markerController;
	}

	static Observer<LocationSummary> create(MapMarkerController markerController) {
		return new SelectedLocationObserver(markerController);
	}

	@Override
	public void onChanged(LocationSummary value) {
		// There is no null check here: when the selection resolves to no location, null reaches
		// setSelectedLocation unchanged and the controller decides what that means.
		this.markerController.setSelectedLocation(value);
	}
}
