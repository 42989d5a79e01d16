package org.valritra.app.app.map;

import android.arch.lifecycle.Observer;

import org.valritra.app.app.widget.controller.impl.MapMarkerController;
import org.valritra.app.room.result.partner.LocationSummary;

/**
 * Hands each selected location, or null, to the marker controller.
 */
final class SelectedLocationObserver implements Observer<LocationSummary> {

	private final MapMarkerController mapPadder;

	private SelectedLocationObserver(MapMarkerController mapPadder) {
		super();
		this.mapPadder = mapPadder;
	}

	static Observer<LocationSummary> create(MapMarkerController mapPadder) {
		return new SelectedLocationObserver(mapPadder);
	}

	@Override
	public void onChanged(LocationSummary value) {
		this.mapPadder.setSelectedLocation(value);
	}
}
