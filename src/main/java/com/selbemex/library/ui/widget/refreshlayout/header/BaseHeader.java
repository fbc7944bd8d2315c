/*
 * Abstract base for refresh headers, requiring each one to supply the view it shows.
 */
package com.selbemex.library.ui.widget.refreshlayout.header;

import android.view.View;

import com.selbemex.library.ui.widget.refreshlayout.RefreshHeader;

/**
 * @describe 头部基类
 */
public abstract class BaseHeader implements RefreshHeader {

    abstract public View getView();

}
