/*
 * Backend exception whose message is server-supplied text, optionally paired with its own error
 * code.
 */
package com.selbemex.library.exception;

public class BackendMsgException extends BackendException {

	private static final long serialVersionUID = 7706400772232878674L;

	private int errorCode;

	public BackendMsgException(String msg) {
		super(msg);
	}

	public BackendMsgException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

	public BackendMsgException(String msg, Throwable e) {
		super(msg, e);
	}

	public BackendMsgException(Throwable e) {
		super(e);
	}

	/**
	 * Returns this class's own field, so only the (msg, errorCode) constructor yields a code; the
	 * other constructors give 0.
	 */
	@Override
	public int getErrorCode() {
		return this.errorCode;
	}
}
