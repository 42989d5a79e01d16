/*
 * Portrait variant of the main screen: it gives its own layout and pads the map's bottom by the
 * panel's height.
 */
package org.valritra.app.app.widget.presenter;

import org.valritra.app.R;
import org.valritra.app.app.map.MapFragment;
import org.valritra.app.app.widget.controller.impl.PermissionCheckController;

/**
 * Portrait: the partner panel covers the bottom of the map.
 */
public class PortraitMainPresenter extends MainPresenter {

    public PortraitMainPresenter(PermissionCheckController permissionHelper) {
        super(permissionHelper);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_portrait;
    }

    @Override
    protected void padMap(MapFragment mapFragment, boolean panelShown) {
        // The height comes from the layout params, so the padding matches the size the layout sets
        // for the panel.
        mapFragment.setMapPadding(0, 0, 0, panelShown ? panel.getLayoutParams().height : 0);
    }
}
