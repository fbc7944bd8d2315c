package com.dallerio.woyaoyundong.model.account.callback;

/**
 * Error passed to {@link Listener#onError(Failure)}.
 */
public interface Failure {
}
