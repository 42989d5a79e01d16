/*
 * Bridges the LiveData list of map items to a MapMarkerController, handing each delivered list
 * reference straight through without filtering it.
 */
package org.valritra.app.app.map;

import android.arch.lifecycle.Observer;

import org.valritra.app.app.widget.controller.impl.MapMarkerController;
import org.valritra.app.room.result.partner.LocationSummary;

import java.util.List;

/**
 * Hands each new list of map items to the marker controller.
 */
final class MapItemsObserver implements Observer<List<LocationSummary>> {

	private final MapMarkerController markerController;

	private MapItemsObserver(MapMarkerController markerController) {
		super();
		this.markerController = markerController;
	}

	static Observer<List<LocationSummary>> create(MapMarkerController markerController) {
		return new MapItemsObserver(markerController);
	}

	@Override
	public void onChanged(List<LocationSummary> value) {
		// No check is made here for an empty or null list; how those are shown is left entirely to
		// setItems.
		this.markerController.setItems(value);
	}
}
