/*
 * Picks a landscape or portrait main presenter from the current orientation, and lets that
 * presenter handle the back button before the default behaviour.
 */
package org.valritra.app.app.activity;

import android.content.res.Configuration;

import org.valritra.app.app.widget.presenter.LandscapeMainPresenter;
import org.valritra.app.app.widget.presenter.MainPresenter;
import org.valritra.app.app.widget.presenter.PortraitMainPresenter;

public class MainActivity extends BasePresenterActivity {

  @Override
  protected ActivityPresenter createPresenter() {
    return this.createMenuPresenter();
  }

  protected MainPresenter createMenuPresenter() {
    MainPresenter menuPresenter;
    // Any orientation other than landscape, including undefined, gets the portrait presenter. The
    // helper passed in already exists because BaseActivity creates it before createViewModels.
    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      menuPresenter = new LandscapeMainPresenter(this.permissionHelper);
    } else {
      menuPresenter = new PortraitMainPresenter(this.permissionHelper);
    }
    menuPresenter.checkPermissionsCallback = this::checkPermissions;
    return menuPresenter;
  }

  @Override
  public void onBackPressed() {
    if (!((MainPresenter) this.presenter).handleBackPressed(this)) {
      super.onBackPressed();
    }
  }
}
