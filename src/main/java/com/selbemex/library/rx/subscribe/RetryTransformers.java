package com.selbemex.library.rx.subscribe;

import java.net.SocketTimeoutException;

import rx.a.g;
import rx.d_2;
import rx.schedulers.Schedulers;

/**
 * 超时则重试
 */
public class RetryTransformers {

    public static <T> d_2.c<T, T> retryOnTimeout() {
        return new d_2.c<T, T>() {
            @Override
            public d_2<T> call(d_2<T> observable) {
                return observable
                        .a(new g<Integer, Throwable, Boolean>() {
                            @Override
                            public Boolean a(Integer integer, Throwable throwable) {
                                return throwable instanceof SocketTimeoutException && integer <= 1;
                            }
                        })
                        .b(Schedulers.io())
                        .a(rx.android.b.a.a())
                        .c(Schedulers.io());
            }

        };
    }

    public static <T> d_2.c<T, T> retryOnTimeoutWithLifecycle(final com.trello.rxlifecycle.b<?> lifecycle) {
        return new d_2.c<T, T>() {
            @Override
            public d_2<T> call(d_2<T> observable) {
                return observable
                        .a(new g<Integer, Throwable, Boolean>() {
                            @Override
                            public Boolean a(Integer integer, Throwable throwable) {
                                return throwable instanceof SocketTimeoutException && integer <= 1;
                            }
                        })
                        .b(Schedulers.io())
                        .a(rx.android.b.a.a())
                        .c(Schedulers.io())
                        .a(lifecycle.m());
            }

        };
    }

}
