package com.selbemex.library.ui;

import android.view.View;

/**
 * Executes the wrapped {@link View.OnClickListener#onClick(android.view.View)}-action if it hasn't been called
 * for the specified amount of milliseconds.
 */
public class ThrottledClickListener implements View.OnClickListener {

	private View.OnClickListener delegate;
	private long intervalMillis;

	public ThrottledClickListener(View.OnClickListener delegate, long intervalMillis) {
		this.intervalMillis = intervalMillis;
		this.delegate = delegate;
	}

	/**
	 * Static, so all instances share it: a click on one throttled view blocks the others for the
	 * interval.
	 */
	private static long lastClickTime;

	@Override
	public void onClick(View v) {
		// Example with an interval of 500 and the last click at 1000: a click at 1400 is dropped
		// and one at 1501 passes.
		if (System.currentTimeMillis() > lastClickTime && System.currentTimeMillis() - lastClickTime <= intervalMillis) {
			return;
		}
		if (null == delegate) {
			return;
		}

		delegate.onClick(v);
		// Recorded after the delegate returns, so the interval counts from the end of the handled
		// click.
		lastClickTime = System.currentTimeMillis();
	}

}
