/*
 * Hosts a WebView for one web page chosen by the H5ViewType argument and turns special in-page
 * links into native actions. createView works out baseUrl from the type. initData then sets up
 * cookies, the WebViewClient and the progress handling, and loads baseUrl.
 * shouldOverrideUrlLoading sets the login token cookie on the app's own hosts. It also catches
 * links on the native scheme and dispatches their login, pay, refresh and close actions. Login and
 * pay go through other activities, and their results come back in onActivityResult. Both sides
 * share returnUrl, baseUrl and clearHistoryPending.
 */
package com.dallerio.woyaoyundong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.ScreenUtil;
import com.selbemex.library.util.CookieUtil;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.H5Activity;
import com.dallerio.woyaoyundong.activity.LoginActivity;
import com.dallerio.woyaoyundong.activity.about_order.H5PayActivity;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.H5OrderInfo;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import lit.android.base.BaseFragment;

/**
 * h5页面类，内部页面对几种H5做了处理
 */
public class H5Fragment extends BaseFragment {

    /**
     * URLs that begin with this prefix are never loaded. shouldOverrideUrlLoading consumes them
     * and reads their query parameters instead.
     */
    private static String NATIVE_SCHEME = "native://native.sportapp.example";
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Types 1 and 2 get a status-bar spacer, no progress bar, and a follow-up screen after
     * payment. Types 3 and 4 get the close suffix on baseUrl.
     */
    H5ViewType viewType;

    /**
     * 支付完成之后，刷新h5的时候，需要清除记录，以免返回的页面还是之前的页面
     */
    private boolean clearHistoryPending;

    /**
     * The page to show after a login action. It is taken from the returnUrl parameter of a native
     * URL, and onActivityResult reuses it after LoginActivity returns.
     */
    private String returnUrl = "";
    /**
     * Loaded at start, on refresh, after payment, and when the user is found logged out on resume.
     */
    private String baseUrl = "";

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        viewType = (H5ViewType) arguments.getSerializable("fragment_extra");
        if (viewType == null) {
            viewType = H5ViewType.MATCH;//没有传入类型时默认使用MATCH
        }
        // Example: a type-3 view with URL u gives baseUrl "u?action=close". goBackIfPossible then
        // refuses in-page back navigation for that page.
        String suffix = viewType.getType() == 3 || viewType.getType() == 4 ? "?action=close" : "";
        baseUrl = viewType.getUrl() + suffix;

        Logger.logValue("baseUrl",baseUrl);

        View view = View.inflate(getActivity(), R.layout.layout_web, null);
        // A plain view of status-bar height is inserted at index 0, so the web content starts
        // below it. The layout root must be a ViewGroup.
        if ((viewType.getType() == 1 || viewType.getType() == 2) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            View statusBarView = new View(getActivity());
            statusBarView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(getActivity())));
            statusBarView.setBackgroundColor(getResources().getColor(R.color.venue_search_background));
            ((ViewGroup) view).addView(statusBarView, 0);
        }

        // Binding runs after the spacer is inserted. The ids are found by search, so the extra
        // child does not affect lookup.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 保存token
     * @param token token
     */
    private void saveNativeToken(String token) {
        // The token goes into a "nativeToken" cookie on the host returned by
        // ServiceFactory.getHostUrl("WX").
        String url = ServiceFactory.getHostUrl("WX");
        CookieUtil.setCookie(url, "nativeToken", token);
    }

    /**
     * 判断url是否属于应用自身的h5站点
     * @param url url
     */
    private boolean isAppUrl(String url) {
        // A URL with no host gives false. The host is compared without regard to case against the
        // host of that service URL and the host of baseUrl.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(ServiceFactory.getHostUrl("WX")).getHost())
                || host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        // Starts from no cookies and an empty cache. The token cookie is then written back only if
        // a user is logged in right now.
        CookieUtil.clearCookies();
        webView.clearCache(true);
        webView.getSettings().setUserAgentString("app/sportapp_android");
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        if (AccountManager.getInstance().isLoggedIn()) {
            saveNativeToken(AccountManager.getInstance().getUserInfo().getToken());
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first page that finishes after a payment clears the history. The flag
                // is reset right away, so later pages keep their history.
                if (clearHistoryPending) {
                    view.clearHistory();
                    clearHistoryPending = false;
                }
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.logValue("1", errorCode);
                Logger.logValue("11", description);
                Logger.logValue("111", failingUrl);

                // The failing page is replaced by the error page bundled in the app's assets.
                view.loadUrl("file:///android_asset/html/404.html");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Runs on every link navigation. A logged-in user gets the token cookie set for
                // app hosts only. A logged-out user loses all cookies before the page loads.
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (isAppUrl(url)) {
                        CookieUtil.setCookie(url, "nativeToken", AccountManager.getInstance().getUserInfo().getToken());
                    }
                } else {
                    CookieUtil.clearCookies();
                }
                Logger.log(url);

                // Returning true at the end of this branch stops the WebView from trying to load
                // the native URL.
                if (url.startsWith(NATIVE_SCHEME)) {
                    returnUrl = CookieUtil.getQueryParam(url, "returnUrl");
                    Logger.log(returnUrl);
                    try {
                        // If the decoded value is part of the view type's own URL, the page is
                        // sent back to baseUrl so that any close suffix is kept. The decode
                        // exception cannot occur for "utf-8", and the raw value is kept if it
                        // does.
                        returnUrl = URLDecoder.decode(returnUrl, "utf-8");
                        if (viewType.getUrl().contains(returnUrl)) {
                            returnUrl = baseUrl;
                            Logger.log(returnUrl);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String action = CookieUtil.getQueryParam(url, "action");
                    // An already logged-in user just gets the token and the returnUrl page.
                    // Otherwise LoginActivity is started with request code 0x10, and
                    // onActivityResult finishes the flow.
                    if (TextUtils.equals(action, "login")) {
                        webView.clearCache(true);
                        if (AccountManager.getInstance().isLoggedIn()) {
                            saveNativeToken(AccountManager.getInstance().getUserInfo().getToken());
                            webView.loadUrl(returnUrl);
                            showToast("登录成功");
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivityForResult(intent, 0x10);
                        }

                    } else if (TextUtils.equals(action, "pay")) {
                        H5OrderInfo payInfo = new H5OrderInfo();
                        String orderNo = CookieUtil.getQueryParam(url, "orderId");
                        String tenantId = CookieUtil.getQueryParam(url, "tenantId");
                        long amount;
                        try {
                            // Example: amount=abc throws, becomes 0 and is rejected below in the
                            // same way as a missing order or tenant id.
                            amount = Long.parseLong(CookieUtil.getQueryParam(url, "amount"));
                        } catch (NumberFormatException e) {
                            amount = 0;//金额缺失或非数字时按支付参数错误处理
                        }

                        if (amount == 0 || TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(tenantId)) {
                            Toaster.showToast("支付参数错误");
                            Logger.logError("amount:" + amount + ",orderNo:" + orderNo);
                            // Invalid parameters still consume the URL, so the WebView stays on
                            // the current page.
                            return true;
                        }
                        payInfo.orderNo = orderNo;
                        payInfo.amount = amount;
                        payInfo.tenantId = tenantId;
                        payInfo.h5Type = viewType.getType();
                        // Posted as a sticky event, so H5PayActivity can still receive the order
                        // info when it subscribes after it starts. The result comes back under
                        // request code 0x20.
                        EventBus.getDefault().postSticky(payInfo);
                        Intent intent = new Intent(getActivity(), H5PayActivity.class);
                        startActivityForResult(intent, 0x20);
                    } else if (TextUtils.equals(action, "refresh")) {//需要刷新

                        Logger.log("刷新");
                        webView.clearCache(true);
                        webView.loadUrl(baseUrl);
                    } else if (TextUtils.equals(action, "close")) {
                        //退出
                        Bundle bundle = getArguments();
                        bundle.putString("action", action);
                        EventBus.getDefault().post(bundle);
                    }
                    return true;
                }
                return false;//普通链接交给WebView加载
            }
        });
        // For the other types, the bar stays visible while progress is below 100 and is hidden at
        // 100.
        if (viewType.getType() != 1 && viewType.getType() != 2) {//类型1、2不显示进度
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    pb.setProgress(newProgress);
                    if (newProgress == 100) {
                        pb.setVisibility(View.GONE);
                    } else {
                        pb.setVisibility(View.VISIBLE);
                        pb.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        } else {
            pb.setVisibility(View.GONE);
            webView.setWebChromeClient(new WebChromeClient());
        }
        webView.loadUrl(baseUrl);
    }

    /**
     * 当点击返回键的时候，判断是否应该处理返回事件还是交给父界面，也就是H5本地如果是跳转自己的页面则可以处理
     *
     * @return Whether handle the event.
     */
    public boolean goBackIfPossible() {
        // Returns true only when the current page has no close marker and has history to go back
        // to. Otherwise the caller handles the back press.
        if (!webView.getUrl().contains("action=close")) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login, or a user still logged out, leaves the page as it is.
        if (requestCode == 0x10 && resultCode == Activity.RESULT_OK) {//登录
            if (AccountManager.getInstance().isLoggedIn()) {
                saveNativeToken(AccountManager.getInstance().getUserInfo().getToken());
                webView.loadUrl(returnUrl);
            }
        } else if (requestCode == 0x20 && resultCode == Activity.RESULT_OK) {//支付
            // Reloads baseUrl with the history cleared, so back does not return to pages from
            // before the payment. For types 1 and 2 it also opens the matching "my" list in a new
            // H5Activity after 250 ms, using the same "fragment_extra" key that createView reads.
            clearHistoryPending = true;//表明需要删除h5的历史记录
            webView.loadUrl(baseUrl);
            if (viewType.getType() == 1) {//打开我的比赛
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("fragment_extra", H5ViewType.MY_MATCH);
                        intent.putExtra("h5_activity_extra", bundle);
                        startActivity(intent);
                    }
                }, 250);
            } else if (viewType.getType() == 2) {//打开我的训练
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("fragment_extra", H5ViewType.MY_TRAIN);
                        intent.putExtra("h5_activity_extra", bundle);
                        startActivity(intent);
                    }
                }, 250);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is emptied, destroyed and nulled. Any exception here is printed and does not
        // stop the fragment from being destroyed.
        super.onDestroy();
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles a logout that happened elsewhere while cookies for baseUrl remain: they are
        // cleared and the page reloads without a token.
        if (!AccountManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(CookieUtil.getCookie(baseUrl))) {
            CookieUtil.clearCookies();
            webView.clearCache(true);
            webView.loadUrl(baseUrl);
        }
    }
}
