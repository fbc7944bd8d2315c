/*
 * Builds backend exceptions. A non-empty server message gives a BackendMsgException, while a null
 * or empty one gives a BackendException carrying only the code.
 */
package com.selbemex.library.exception;

import android.text.TextUtils;

public class ExceptionFactory {

	public static BackendException createBackendException(int errorCode) {
		return new BackendException(errorCode);
	}

	public static BackendException createBackendMessageException(String backendMessage, int errorCode) {
		if (!TextUtils.isEmpty(backendMessage)) {
			return new BackendMsgException(backendMessage, errorCode);
		} else {
			return new BackendException(errorCode);
		}
	}
}
