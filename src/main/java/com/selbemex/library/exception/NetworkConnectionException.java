/*
 * Runtime exception for connection failures that carries a string resource id: the generic error
 * text, unless the constructor is given another id.
 */
package com.selbemex.library.exception;

import com.selbemex.library.R;

public class NetworkConnectionException extends RuntimeException {

	private static final long serialVersionUID = 6743754958737661277L;

	private int resourceId = R.string.exception_generic;

	public NetworkConnectionException() {
		
	}

	public NetworkConnectionException(int resId) {
		this();
		this.resourceId = resId;
	}
	
	public int getResourceId(){
		return this.resourceId;
	}
}
