/*
 * Runtime exception for a failed server authentication that carries a fixed string resource id for
 * the caller to display.
 */
package com.selbemex.library.exception;

import com.selbemex.library.R;

public class AuthenticationException extends RuntimeException {

    private static final long serialVersionUID = -2047292315888136603L;

    private int resourceId = R.string.exception_server_authentication_fail;

    public int getResourceId() {
        return resourceId;
    }
}
