/*
 * Subclasses supply the abstract hooks, and the lifecycle methods call them in a fixed order, so
 * each hook can rely on those before it: findViews has already run when onFirstCreate,
 * restoreState and setupMap are called.
 */
package org.valritra.app.app.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template for fragment setup, as BaseActivity is for activities: view models in onCreate, the
 * layout from getLayoutId, then findViews, onFirstCreate or restoreState, and setupMap.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.onAttachManager(this.getFragmentManager());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViewModels();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; the container is passed only for its layout parameters.
		return inflater.inflate(this.getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.findViews(view);
		// A null bundle means there is no saved state, so exactly one of onFirstCreate or
		// restoreState runs.
		if (savedInstanceState == null) {
			this.onFirstCreate();
		} else {
			this.restoreState(savedInstanceState);
		}
		this.setupMap();
	}

	protected abstract void initViewModels();

	protected abstract int getLayoutId();

	protected abstract void findViews(View root);

	protected abstract void restoreState(Bundle savedInstanceState);

	protected abstract void onAttachManager(FragmentManager fragmentManager);

	protected abstract void onFirstCreate();

	protected abstract void setupMap();
}
