/*
 * Base activity that registers itself with ActivityStackApplication, owns a LoadingHelper for
 * progress dialogs and toasts, and logs lifecycle calls when logEnabled is true. The helper is
 * built in onCreate, so the loading and toast methods depend on this class's onCreate having run
 * first. finish() dismisses loading and unregisters from the stack before the framework finish.
 * getLoadingType lets subclasses choose the helper's type.
 */
package com.selbemex.library.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selbemex.library.R;
import com.selbemex.library.core.ui.LoadingHelper;
import com.selbemex.library.core.ui.LoadingView;

import java.lang.ref.WeakReference;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity implements LoadingView {

	/**
	 * Being static, this flag is shared by every BaseActivity.
	 */
	private static boolean logEnabled;
	private String logTag = getClass().getSimpleName();

	private LoadingHelper loadingHelper;

	/**
	 * Finishes this activity when it receives the BROADCAST_LOGOUT action.
	 */
	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("BROADCAST_LOGOUT")) {
				BaseActivity.this.finish();
			}
		}
	};

	@Override
	public void dismissLoading() {
		loadingHelper.dismiss();
	}

	public void openActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	@Override
	public void showLoading(String msg) {
		// Null or empty text falls back to the shared wait string, so callers may pass null.
		if (TextUtils.isEmpty(msg)) {
			msg = getString(R.string.msg_wait);
		}
		loadingHelper.show(msg);
	}

	/**
	 * 显示可取消的loading
	 *
	 * @param msg           what to show while loading
	 * @param isCancelAble  the loading is cancel-able or not
	 * @param cancelHandler the handler to run when loading canceled
	 */
	public void showCancelableLoading(final String msg, final boolean isCancelAble,
									  DialogInterface.OnCancelListener cancelHandler) {
		loadingHelper.showCancelable(msg, isCancelAble, cancelHandler, true);
	}

	public void showToast(String msg) {
		loadingHelper.toast(msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void finish() {
		// Loading is dismissed and the stack entry removed before the framework finish, so a
		// finishing activity is no longer tracked.
		loadingHelper.dismiss();
		ActivityStackApplication.getInstance().removeActivity(this);
		super.finish();
	}

	/**
	 * Called once from onCreate; override it to give the LoadingHelper another type, with 0 as the
	 * default.
	 */
	public int getLoadingType() {
		return 0;
	}

	public void showDefaultLoading() {
		loadingHelper.show(getString(R.string.msg_wait));
	}

	public boolean isLoadingShowing() {
		return loadingHelper.isShowing();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onCreate...");
		}

		super.onCreate(savedInstanceState);

		WeakReference<Activity> weakActivity = new WeakReference<Activity>(this);
		// getLoadingType is called here, so an override must not depend on fields that a subclass
		// sets later in its own onCreate.
		loadingHelper = new LoadingHelper(weakActivity.get(), getLoadingType());
		// Requires ActivityStackApplication to be the running Application, since getInstance() is
		// null otherwise.
		ActivityStackApplication.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onDestroy...");
		}

		// The dialog is dismissed before super.onDestroy, while the activity is still valid.
		dismissLoading();

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onPause...");
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onResume...");
		}

		super.onResume();
	}

	@Override
	protected void onStart() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onStart...");
		}

		super.onStart();
	}

	@Override
	protected void onStop() {
		if (logEnabled) {
			Log.v(logTag, "LifeCycle **** onStop...");
		}

		super.onStop();
	}
}
