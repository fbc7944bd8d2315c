/*
 * Subscriber base that splits RxJava callbacks into onSuccess, onFailure and onFinally and turns
 * errors into user messages. onNext calls onSuccess and then onFinally, so onFinally runs after
 * every emitted item. onError first maps recognised network causes to a NetworkConnectionException
 * and logs the result. It then sends a no-auth broadcast, or calls onFailure and shows a toast
 * unless disabled, and ends with onFinally. onCompleted does nothing.
 */
package com.selbemex.library.rx.subscribe;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.stream.MalformedJsonException;
import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.exception.AuthenticationException;
import com.selbemex.library.exception.BackendException;
import com.selbemex.library.exception.BackendMsgException;
import com.selbemex.library.exception.NetworkConnectionException;
import com.selbemex.library.rx.R;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.ManifestUtil;
import lit.android.net.NetState;
import com.selbemex.library.util.logger.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

import rx.Subscriber;

/**
 * Rx default response decorator.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * When false, onFailure still runs but no toast is shown.
     */
    private boolean                         showErrorDialog    = true;
    /**
     * Read once at class initialization, using AuthConfig.appContext at that moment; prefixes the
     * no-auth broadcast action and its permission.
     */
    private static String authPermissionPrefix                 = ManifestUtil.getMetaData(AuthConfig.appContext,
            "AUTH_PERMISSION_PREFIX");


    public BaseSubscriber() {

    }

    public BaseSubscriber(boolean showErrorDialog) {
        this.showErrorDialog = showErrorDialog;
    }


    public abstract void onSuccess(T result);


    public void onFailure(Throwable error) {
    }


    protected void onFinally() {
    }


    @Override
    public void onCompleted() {
    }

    /**
     * 调用远程方法出错输出错误</BR>
     * 根据错误对象定义UI输出 Exception->NetworkConnectionException->BackendMsgException
     */
    public void onError(Throwable e) {
        while (true) {
            // Without an active network, or on UnknownHostException, any error becomes the
            // no-connection message. With a network, known transport errors map to
            // connection-failed or timeout messages, and the rest pass through unchanged.
            if (!(e instanceof UnknownHostException) && NetState.isActiveNetworkConnected(AuthConfig.appContext)) {
                if (e instanceof HttpException || e instanceof ConnectException) {
                    e = new NetworkConnectionException(R.string.exception_server_connection_fail);
                } else if (e instanceof SocketTimeoutException) {
                    e = new NetworkConnectionException(R.string.exception_server_connection_timeout);
                } else if (e instanceof MalformedJsonException
                        || e.getMessage() != null
                        && e.getMessage().contains("okhttp")) {
                    e = new NetworkConnectionException(R.string.exception_server_connection_fail);
                }
            } else {
                e = new NetworkConnectionException(R.string.exception_no_connection);
            }
            // Errors without a message and BackendException errors are not logged.
            if (e.getMessage() != null && !(e instanceof BackendException)) {
                Logger.error(e);
            }
            // An authentication failure only sends the broadcast, restricted to holders of the
            // prefixed permission; onFailure and the toast are skipped, and onFinally still runs.
            if (e instanceof AuthenticationException) {
                AuthConfig.appContext.sendBroadcast(new Intent(authPermissionPrefix
                        + ".ACTION.NoAuth"), authPermissionPrefix + ".permission.NoAuth");
                break;
            } else {
                // onFailure sees the mapped error, so subclasses get a NetworkConnectionException
                // rather than the raw transport exception.
                onFailure(e);
                if (showErrorDialog) {
                    // A mapped network error shows its string resource. A backend error or any
                    // non-empty message shows that text as a long toast, and anything else shows
                    // the generic error string.
                    if (e instanceof NetworkConnectionException) {
                        int resourceId = ((NetworkConnectionException) e).getResourceId();
                        Toaster.showToast(resourceId);
                        break;
                    } else if (e instanceof BackendMsgException || !TextUtils.isEmpty(e.getMessage())) {
                        Toaster.showLongToast(e.getMessage());
                        break;
                    } else {
                        int resourceId = R.string.exception_generic;
                        Toaster.showToast(resourceId);
                        break;
                    }
                }
            }
            break;
        }
        // Runs after every error path, including the authentication broadcast.
        onFinally();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        onFinally();
    }
}
