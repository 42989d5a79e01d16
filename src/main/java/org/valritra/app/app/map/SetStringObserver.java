/*
 * Forwards each value observed on one LiveData into the given MutableLiveData as a String,
 * mirroring the search text from one view model into another.
 */
package org.valritra.app.app.map;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.MutableLiveData;

final class SetStringObserver implements Observer {

	private final MutableLiveData liveData;

	private SetStringObserver(MutableLiveData liveData) {
		super();
		this.liveData = liveData;
	}

	static Observer wrap(MutableLiveData liveData) {
		return new SetStringObserver(liveData);
	}

	@Override
	public void onChanged(Object s) {
		this.liveData.setValue((String) s);
	}
}
