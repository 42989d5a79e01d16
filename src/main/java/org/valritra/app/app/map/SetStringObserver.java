package org.valritra.app.app.map;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.o;

/**
 * Untyped Observer that casts each changed value to String. Any other type throws
 * ClassCastException.
 */
final class SetStringObserver implements Observer {

	private final o liveData;

	private SetStringObserver(o liveData) {
		super();
		this.liveData = liveData;
	}

	static Observer wrap(o liveData) {
		return new SetStringObserver(liveData);
	}

	@Override
	public void onChanged(Object s) {
		this.liveData.b((String) s);
	}
}
