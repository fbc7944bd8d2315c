/*
 * Contract for screens that can show a loading indicator with a message and dismiss it again.
 */
package com.selbemex.library.core.ui;

public interface LoadingView {
    void showLoading(String msg);

    void dismissLoading();
}
