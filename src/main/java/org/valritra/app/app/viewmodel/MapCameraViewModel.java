package org.valritra.app.app.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * The last saved camera of a map; it outlives the map's view.
 */
public class MapCameraViewModel extends ViewModel {

    private final MutableLiveData<CameraPosition> cameraPosition = new MutableLiveData<>();

    public MutableLiveData<CameraPosition> getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        cameraPosition.setValue(position);
    }
}
