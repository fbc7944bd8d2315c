/*
 * Builds Observable transformers that retry once after a SocketTimeoutException, do the work on an
 * I/O thread and deliver results on the Android main thread. retryOnTimeout does only that.
 * retryOnTimeoutWithLifecycle also binds the stream to a LifecycleProvider, and PaginationAdapter
 * uses it.
 */
package com.selbemex.library.rx.subscribe;

import java.net.SocketTimeoutException;

import rx.functions.Func2;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 超时则重试
 */
public class RetryTransformers {

    public static <T> Observable.Transformer<T, T> retryOnTimeout() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .retry(new Func2<Integer, Throwable, Boolean>() {
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // The predicate receives the attempt count, 1 on the first
                                // failure, so one timeout is retried and a second timeout or any
                                // other error goes to the subscriber.
                                return throwable instanceof SocketTimeoutException && integer <= 1;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());
            }

        };
    }

    public static <T> Observable.Transformer<T, T> retryOnTimeoutWithLifecycle(final com.trello.rxlifecycle.LifecycleProvider<?> lifecycle) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // bindToLifecycle comes last, so ending at the lifecycle event covers the retry
                // and thread switches above it.
                return observable
                        .retry(new Func2<Integer, Throwable, Boolean>() {
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // Same one-retry rule as retryOnTimeout.
                                return throwable instanceof SocketTimeoutException && integer <= 1;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .compose(lifecycle.bindToLifecycle());
            }

        };
    }

}
