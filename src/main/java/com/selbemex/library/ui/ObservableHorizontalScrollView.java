/*
 * HorizontalScrollView that reports every scroll-offset change to one optional ScrollViewListener,
 * passing itself with the new and old x and y.
 */
package com.selbemex.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is held; setting another replaces it, and null stops the reports.
	 */
	private ScrollViewListener scrollListener = null;

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		// super runs first, so the view's own scroll handling is done before the listener sees the
		// new position.
		super.onScrollChanged(x, y, oldX, oldY);

		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	public static interface ScrollViewListener {
		void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY);
	}

}
