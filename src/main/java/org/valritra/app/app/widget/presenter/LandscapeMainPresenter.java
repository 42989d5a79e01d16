/*
 * Landscape variant of the main screen: it gives its own layout and pads the map's right side by
 * the panel's width.
 */
package org.valritra.app.app.widget.presenter;

import org.valritra.app.R;
import org.valritra.app.app.map.MapFragment;
import org.valritra.app.app.widget.controller.impl.PermissionCheckController;

/**
 * Landscape: the partner panel covers the right of the map.
 */
public class LandscapeMainPresenter extends MainPresenter {

    public LandscapeMainPresenter(PermissionCheckController permissionHelper) {
        super(permissionHelper);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_landscape;
    }

    @Override
    protected void padMap(MapFragment mapFragment, boolean panelShown) {
        // The width comes from the layout params, so it is the size set in the layout rather than
        // a measured one.
        mapFragment.setMapPadding(0, 0, panelShown ? panel.getLayoutParams().width : 0, 0);
    }
}
