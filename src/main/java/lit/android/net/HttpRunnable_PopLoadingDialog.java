/*
 * Loading-dialog variant of HttpRunnable3_ whose constructors pick the failure messages and then
 * call initDialog, which reaches onShow through initListener; show, dismiss, onShow and onDismiss
 * are empty hooks for subclasses.
 */
package lit.android.net;

import android.content.Context;

public class HttpRunnable_PopLoadingDialog extends HttpRunnable3_ {

	public HttpRunnable_PopLoadingDialog(Context context, String loadingMessage) {
		super(context);
		initDialog(context, loadingMessage);
	}

	public HttpRunnable_PopLoadingDialog(Context context, String title, String loadingMessage) {
		// One title serves as the no-data title, the no-data message and the error title.
		super(context, title, title, title);
		initDialog(context, loadingMessage);
	}

	public HttpRunnable_PopLoadingDialog(Context context, String title, String noDataMessage, String errorTitle, String loadingMessage) {
		super(context, title, noDataMessage, errorTitle);
		initDialog(context, loadingMessage);
	}

	public HttpRunnable_PopLoadingDialog(Context context, String title, String noDataMessage, String errorTitle, boolean cancelable, String loadingMessage) {
		super(context, title, noDataMessage, errorTitle);
		initDialog(context, cancelable, loadingMessage);
	}

	public HttpRunnable_PopLoadingDialog(Context context,
										 String loadingMessage, boolean init) {
		super(context);
		// Passing false skips initDialog, so onShow is not called from the constructor.
		if (init)
			initDialog(context, loadingMessage);
	}

	public HttpRunnable_PopLoadingDialog(Context context, String title, boolean cancelable, String loadingMessage) {
		super(context, title, title, title);
		initDialog(context, cancelable, loadingMessage);
	}

	public HttpRunnable_PopLoadingDialog(Context context, boolean cancelable, String loadingMessage) {
		super(context);
		initDialog(context, cancelable, loadingMessage);
	}

	public void dismiss() {
	}

	public void initDialog(Context context, String loadingMessage) {
		initDialog(context, true, loadingMessage);
	}

	public void initDialog(Context context, boolean cancelable, String loadingMessage) {
		initListener();
	}

	public void initListener() {
		// This runs during construction, so an override of onShow executes before the subclass's
		// own field initializers have run.
		onShow();
	}

	public void onDismiss() {
	}

	@Override
	public void onFinally() {
		super.onFinally();
	}

	public void onShow() {
	}

	public void show() {
	}
}
