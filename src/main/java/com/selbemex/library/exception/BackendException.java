/*
 * Runtime exception for backend failures that carries either a text message or a numeric error
 * code. When no text was given, it builds a readable message from the code.
 */
package com.selbemex.library.exception;

import android.text.TextUtils;

public class BackendException extends RuntimeException {

    private static final long serialVersionUID = 7706400772232878674L;

    private int errorCode;

    public BackendException(int errorCode) {
        this.errorCode = errorCode;
    }

    public BackendException(String msg) {
        super(msg);
    }

    public BackendException(String msg, Throwable e) {
        super(msg, e);
    }

    public BackendException(Throwable e) {
        super(e);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * For example, new BackendException(404) has no message and yields error_code[404], while a
     * code of 0 or less yields the generic text.
     */
    @Override
    public String getMessage() {
        String msg = super.getMessage();
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        if (errorCode > 0) {
            msg = "error_code[" + errorCode + "]";
        } else {
            msg = "backend server unknown exception";
        }
        return msg;
    }
}
