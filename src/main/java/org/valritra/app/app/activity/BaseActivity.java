/*
 * Sets up every activity in a fixed order inside a final onCreate. The permission helper is built
 * and consulted first, then subclasses create their models and the layout is inflated and
 * searched. First-run or saved state is applied next, and listeners are attached last. Subclasses
 * fill in each step.
 */
package org.valritra.app.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.valritra.app.app.widget.controller.impl.PermissionCheckController;

public abstract class BaseActivity extends AppCompatActivity {

	protected PermissionCheckController permissionHelper;

	/**
	 * The helper comes first because checkPermissions and subclass model creation read it. The
	 * layout is set after the models because a presenter may supply its id.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.createPermissionHelper();
		this.checkPermissions();
		this.createViewModels();
		this.setContentView(this.getLayoutId());
		this.findViews(this.getWindow().getDecorView().getRootView());
		if (savedInstanceState == null) {
			this.onFirstCreate();
		} else {
			this.restoreState(savedInstanceState);
		}
		this.setupListeners();
	}

	protected void checkPermissions() {
		if (this.permissionHelper.isCheckNeeded()) {
			org.valritra.app.tools.Navigation.startPermissionCheck(this);
		}
	}

	protected void createPermissionHelper() {
		this.permissionHelper = new PermissionCheckController(this);
	}

	protected abstract void createViewModels();

	protected abstract int getLayoutId();

	protected abstract void findViews(View root);

	protected abstract void onFirstCreate();

	protected abstract void restoreState(Bundle savedInstanceState);

	protected abstract void setupListeners();
}
