/*
 * Shows the map and links it to shared view models and an event bus. Marker and camera controllers
 * wrap the map, and once it is ready they receive camera, item and selection updates from the view
 * models. Marker clicks are published to the bus, and camera and marker commands from the bus are
 * routed back to the controllers. The camera position is kept in a fragment-scoped view model on
 * pause so it can be replayed when the map is ready again.
 */
package org.valritra.app.app.map;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.valritra.app.R;
import org.valritra.app.app.viewmodel.DataViewModel;
import org.valritra.app.app.viewmodel.MainLiveEventBusViewModel;
import org.valritra.app.app.viewmodel.MapCameraViewModel;
import org.valritra.app.app.viewmodel.MapViewModel;
import org.valritra.app.app.widget.controller.impl.MapCameraController;
import org.valritra.app.app.widget.controller.impl.MapMarkerController;

public class MapFragment extends BaseFragment {

	private MapViewModel mapViewModel;
	private DataViewModel dataViewModel;
	private MapCameraViewModel cameraViewModel;
	private MainLiveEventBusViewModel eventBusViewModel;

	private MapCameraController cameraController;
	private MapMarkerController markerController;

	private SupportMapFragment mapFragment;

	public static MapFragment newInstance() {
		return new MapFragment();
	}

	public MapFragment() {
		super();
	}

	/**
	 * The camera view model is scoped to this fragment. The map, data and event-bus models are
	 * scoped to the activity, so other fragments of the same activity share them.
	 */
	@Override
	protected void initViewModels() {
		this.markerController = new MapMarkerController(getContext());
		this.cameraController = new MapCameraController(getContext());
		this.cameraViewModel = ViewModelProviders.of(this).get(MapCameraViewModel.class);

		this.mapViewModel = ViewModelProviders.of(getActivity()).get(MapViewModel.class);
		this.dataViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
		this.eventBusViewModel = ViewModelProviders.of(getActivity()).get(MainLiveEventBusViewModel.class);

		// Copies each search value from the data model into the map model while this fragment's
		// lifecycle is active.
		this.dataViewModel.getSearch().observe(this, SetStringObserver.wrap(this.mapViewModel.getSearch()));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_maps;
	}

	@Override
	protected void findViews(View root) {
		// The map is a child fragment declared in the layout, so it is looked up in the child
		// fragment manager rather than in the view tree.
		this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {

	}

	@Override
	protected void onAttachManager(FragmentManager fragmentManager) {

	}

	@Override
	protected void onFirstCreate() {

	}

	@Override
	protected void setupMap() {
		// Observers are registered only once the map object exists, so the controllers never get
		// camera, item or selection updates before onMapReady.
		this.mapFragment.getMapAsync(googleMap -> {
			this.markerController.onMapReady(googleMap);
			this.cameraController.onMapReady(googleMap);
			cameraViewModel.getCameraPosition().observe(this, CameraPositionObserver.create(this.cameraController));
			mapViewModel.getMapItems().observe(this, MapItemsObserver.create(this.markerController));
			mapViewModel.getSelectedLocation().observe(this, SelectedLocationObserver.create(this.markerController));
		});
		// Click callbacks and bus subscriptions are set outside the ready callback. A cluster
		// click is published as a camera command rather than as an event.
		this.markerController.onMapClick = () -> eventBusViewModel.publish(MainLiveEventBusViewModel.MapEvent.MAP_CLICKED);
		this.markerController.onItemClick = locationSummary -> eventBusViewModel.publish(MainLiveEventBusViewModel.MapEvent.ITEM_CLICKED, locationSummary);
		this.markerController.onClusterClick = cluster -> eventBusViewModel.publish(MainLiveEventBusViewModel.MapCommand.MOVE_TO_CLUSTER, cluster);
		this.markerController.onLocationClick = locationSummary -> eventBusViewModel.publish(MainLiveEventBusViewModel.MapEvent.LOCATION_CLICKED, locationSummary.getId());

		eventBusViewModel.subscribe(MainLiveEventBusViewModel.MapCommand.MOVE_TO_POSITION, this, MoveToPositionCallback.create(this.cameraController));
		eventBusViewModel.subscribe(MainLiveEventBusViewModel.MapCommand.MOVE_TO_MY_LOCATION, this, MoveToMyLocationCallback.create(this.cameraController));
		// The selected location is read when the command arrives, not at subscription, so the
		// newest selection is used.
		eventBusViewModel.subscribe(MainLiveEventBusViewModel.MapCommand.MOVE_TO_SELECTED_LOCATION, this, () -> this.cameraController
			.moveToLocation(this.mapViewModel.getSelectedLocation().getValue()));
		eventBusViewModel.subscribe(MainLiveEventBusViewModel.MapCommand.MOVE_TO_CLUSTER, this, MoveToClusterCallback.create(this.cameraController));
		eventBusViewModel.subscribe(MainLiveEventBusViewModel.MapCommand.RESET_CAMERA, this, ResetCameraCallback.create(this.cameraController));
		eventBusViewModel.subscribe(MainLiveEventBusViewModel.MapCommand.REFRESH_MARKERS, this, RefreshMarkersCallback.create(this.markerController));
	}

	@Override
	public void onPause() {
		// A null position is skipped, so the last position saved in the view model is kept.
		CameraPosition cameraPosition = this.cameraController.getCameraPosition();
		if (cameraPosition != null) {
			cameraViewModel.setCameraPosition(cameraPosition);
		}
		super.onPause();
	}

	public void setMapPadding(int left, int top, int right, int bottom) {
		this.markerController.setPadding(left, top, right, bottom);
	}
}
