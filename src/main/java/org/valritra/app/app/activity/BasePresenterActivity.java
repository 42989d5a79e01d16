/*
 * Turns each BaseActivity step into a call on a presenter, so a subclass only chooses which
 * presenter to create. The presenter is created and attached in createViewModels, which runs
 * before the other steps. It is therefore set by the time layout, views, state and listeners are
 * delegated to it. Permission and activity results are forwarded to it after the framework's own
 * handling.
 */
package org.valritra.app.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class BasePresenterActivity<Presenter extends BasePresenterActivity.ActivityPresenter> extends BaseActivity {

	protected Presenter presenter;

	protected abstract Presenter createPresenter();

	@Override
	protected void createViewModels() {
		this.presenter = this.createPresenter();
		this.presenter.attach(this);
	}

	@Override
	protected int getLayoutId() {
		return this.presenter.getLayoutId();
	}

	@Override
	protected void findViews(View root) {
		this.presenter.findViews(root);
	}

	@Override
	protected void onFirstCreate() {
		this.presenter.initialize(this);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		this.presenter.restoreState(this, savedInstanceState);
	}

	@Override
	protected void setupListeners() {
		this.presenter.bind(this);
	}

	@Override
	public void onRequestPermissionsResult(
		int requestCode,
		String[] permissions,
		int[] grantResults
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		this.presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.presenter.onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * The activity delegates to this contract and passes itself to the calls that need a host.
	 */
	public interface ActivityPresenter {
		void attach(BasePresenterActivity activity);

		int getLayoutId();

		void findViews(View root);

		void initialize(BasePresenterActivity activity);

		void restoreState(BasePresenterActivity activity, Bundle savedInstanceState);

		void bind(BasePresenterActivity activity);

		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

		void onActivityResult(BasePresenterActivity activity, int requestCode, int resultCode, Intent data);
	}
}
