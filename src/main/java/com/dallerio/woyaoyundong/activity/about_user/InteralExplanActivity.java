/*
 * Shows the points rules page in a WebView, loaded from the host that ServiceFactory returns for
 * "WX". A progress bar follows the load and hides when it completes. Views are bound by
 * ButterKnife, and the back image closes the screen.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import lit.android.base.BaseActivity;

/**
 * The points rules page of the H5 site, with a progress bar while it loads.
 */
public class InteralExplanActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.myWebView)
    WebView myWebView;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interal_explan);
        // bind must follow setContentView, because it looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);
        pageName = "积分规则";
    }

    @Override
    protected void initView() {
        title.setText("积分规则");
        // The page is routed by its #/integral/rule fragment, which relies on JavaScript; DOM
        // storage is turned on alongside it.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                myProgressBar.setProgress(newProgress);
                // At 100 the bar is removed from the layout with GONE; any lower value shows it
                // again.
                myProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        myWebView.loadUrl(ServiceFactory.getHostUrl("WX") + "/main.html#/integral/rule");
    }

    @OnClick({R.id.back})
    void onclick(View view) {
        finish();
    }
}
