/*
 * Base fragment that mirrors BaseActivity. It owns a LoadingHelper created in onCreate against the
 * host activity, logs every lifecycle callback while logEnabled is set, and dismisses loading in
 * onDestroy. Every startActivity and startActivityForResult variant is followed by
 * applySlideTransition, which plays the library's slide animation pair only when the host is a
 * SwipeBackActivity. Unlike BaseActivity, it does not register with ActivityStackApplication.
 */
package com.selbemex.library.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selbemex.library.R;
import com.selbemex.library.core.ui.LoadingHelper;
import com.selbemex.library.core.ui.LoadingView;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseFragment extends Fragment implements LoadingView {
	/**
	 * On by default here, unlike BaseActivity, whose flag is never set.
	 */
	protected static boolean logEnabled = true;
	private String logTag = getClass().getSimpleName();

	/**
	 * This is null until onCreate, so the loading and toast methods must not be called before
	 * then.
	 */
	private LoadingHelper loadingHelper;

	@Override
	public void dismissLoading() {
		loadingHelper.dismiss();
	}

	public void openActivity(Class<?> clazz) {
		Intent intent = new Intent(getActivity(), clazz);
		startActivity(intent);
	}

	@Override
	public void showLoading(String msg) {
		// The text is passed through unchanged; unlike BaseActivity, an empty message gets no
		// default wait text.
		loadingHelper.show(msg);
	}

	/**
	 * Read once in onCreate to pick the LoadingHelper type; subclasses override it to change the
	 * type.
	 */
	public int getLoadingType() {
		return 0;
	}

	public void showToast(String msg) {
		loadingHelper.toast(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * overridePendingTransition only affects an activity start that was just made, which is why
	 * each start method calls this after super. It applies the base_slide_right_in and
	 * base_slide_remain pair.
	 */
	protected void applySlideTransition() {
		FragmentActivity activity = getActivity();
		// instanceof is false for a null activity, so a detached fragment skips the transition.
		if (activity instanceof SwipeBackActivity) {
			activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	/**
	 * Called when activity is ready
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onActivityCreated...");
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onAttach...");
		}

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onCreate...");
		}

		super.onCreate(savedInstanceState);
		// getActivity() is set here because onCreate follows onAttach, and the helper stays tied
		// to that host activity.
		loadingHelper = new LoadingHelper(getActivity(), getLoadingType());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onCreateView...");
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onDestroy...");
		}

		// Loading is dismissed before super.onDestroy, while the host activity is still available.
		dismissLoading();

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onDestroyView...");
		}

		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onDetach...");
		}

		super.onDetach();
	}

	@Override
	public void onPause() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onPause...");
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onResume...");
		}

		super.onResume();
	}

	@Override
	public void onStart() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onStart...");
		}

		super.onStart();
	}

	@Override
	public void onStop() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onStop...");
		}

		super.onStop();
	}

	/**
	 * Called immediately after onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle) has returned, and before any
	 * saved state has been restored in to the view.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onViewCreated...");
		}

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		applySlideTransition();
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {
		super.startActivity(intent, options);
		applySlideTransition();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		applySlideTransition();

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		applySlideTransition();
	}
}
