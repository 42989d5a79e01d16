/*
 * Hosts the onboarding pager. An adapter supplies the pages, a pager controller tracks position
 * and finishing, and a permission controller requests the permission and reports the result.
 * setupListeners wires them together through small callback objects, so pages can advance, finish,
 * request the permission and mark the check done without holding the activity. The permission
 * result reaches the adapter through the permission controller.
 */
package org.valritra.app.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.valritra.app.R;
import org.valritra.app.app.widget.adapter.OnboardingAdapter;
import org.valritra.app.app.widget.controller.impl.OnboardingPagerController;
import org.valritra.app.app.widget.controller.impl.PermissionRequestController;

public class OnboardingActivity extends BaseActivity {

	private OnboardingAdapter adapter;
	private PermissionRequestController permissionDelegate;
	private ViewPager pager;
	private DotsIndicator dotsIndicator;
	private OnboardingPagerController pagerHelper;

	/**
	 * This screen is the permission check, so it does not open another one over itself.
	 */
	@Override
	protected void checkPermissions() {
	}

	/**
	 * Nothing to initialise here; the pages come from the adapter once setupListeners sets it.
	 */
	@Override
	protected void onFirstCreate() {
		
	}

	@Override
	protected void createViewModels() {
		this.adapter = new OnboardingAdapter();
		this.permissionDelegate = new PermissionRequestController(this);
		this.pagerHelper = new OnboardingPagerController();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_onboarding;
	}

	@Override
	protected void findViews(View root) {
		pager = root.findViewById(R.id.onboarding_pager);
		dotsIndicator = root.findViewById(R.id.onboarding_dots);
		pagerHelper.findViews(root);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {

	}

	@Override
	protected void setupListeners() {
		this.pager.setAdapter(this.adapter);
		this.dotsIndicator.setViewPager(this.pager);
		this.pager.addOnPageChangeListener(this.pagerHelper);

		this.adapter.callbacks.finish = this::finish;
		this.adapter.callbacks.next = PagerNextRunnable.create(this.pagerHelper);
		this.adapter.callbacks.requestPermission = PermissionRunnable.create(this.permissionDelegate);
		this.adapter.callbacks.isPermissionGranted = PermissionCheck.create(this.permissionDelegate);
		this.adapter.callbacks.markAsChecked = MarkAsCheckedRunnable.create(this.permissionHelper);
		this.pagerHelper.onFinish = this::finishWithResult;
		this.pagerHelper.currentPosition = PagerPositionSupplier.create(this.pager);
		this.pagerHelper.pageCount = OnboardingPageCountSupplier.create(this.adapter);
		// Scrolls the pager one page to the right
		this.pagerHelper.scrollToNext = () -> this.pager.arrowScroll(ViewPager.FOCUS_RIGHT);
		this.permissionDelegate.onPermissionResult = OnboardingResultSetter.create(this.adapter);

		// Refresh runs only after every callback and supplier on the pager controller has been
		// assigned above.
		this.pagerHelper.refresh();
	}

	@Override
	public void onRequestPermissionsResult(
		int requestCode,
		String[] permissions,
		int[] grantResults
	) {
		// Results go only to the permission controller, which passes the outcome to the adapter
		// through the callback set in setupListeners.
		this.permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * This is the pager controller's finish callback, so the code it passes becomes this
	 * activity's result before the activity closes.
	 */
	public void finishWithResult(int result) {
		this.setResult(result);
		this.finish();
	}
}
