/*
 * Shows a pushed web page in a WebView with a progress bar and the page title, or, when the pushed
 * URL matches a known detail path, hands off to another screen instead. The URL comes from the
 * "url" string in the intent's "push_bundle" extra. onCreate and onNewIntent pass it to
 * handlePushBundle, which asks buildIntentForUrl for a target; if one is built, it starts that
 * target and finishes this screen. buildIntentForUrl first calls parseUrlFragments, which stores
 * the text after the last "#/" in the shared urlPart field that each path branch then splits.
 * initView configures the WebView and loads the same URL.
 */
package com.dallerio.woyaoyundong.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;
import com.dallerio.woyaoyundong.view.MarqueeText;

import lit.android.base.BaseActivity;

public class RecommendActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;


    @BindView(R.id.title)
    MarqueeText titleView;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Path fragments are tested with contains() against the full URL, in the order course, match,
     * ticket, then stadium detail, and the first match wins.
     */
    String stadiumDetailPath = "stadiums/stadiumDetails";
    String ticketDetailPath = "stadiums/ticketDetails";
    String courseDetailPath = "tj/course/detail";
    String matchInfoPath = "match/matchInfo";

    /**
     * Holds the piece of the pushed URL after its last "#/", set by parseUrlFragments. The ticket
     * branch then overwrites it with each query pair it reads, so it ends on the last pair.
     */
    String urlPart;

    /**
     * Returns null when no path fragment matches or the needed id is empty. The ids are read from
     * urlPart, not from url, so they come from the bundle of the activity's current intent.
     */
    private Intent buildIntentForUrl(String url) {
        Logger.info(url);
        Bundle bundle;
        H5ViewType fragmentExtra;
        Intent i = null;
        parseUrlFragments();

        if (url.contains(courseDetailPath)) {
            // the id is the last part after '='
            String[] urlSubs = urlPart.split("=");
            String courseId = null;
            // Keeps the last element of the split. For urlPart "tj/course/detail?id=12" the pieces
            // are "tj/course/detail?id" and "12", so courseId is "12"; with no '=' it is the whole
            // urlPart.
            for (int j = 0; j < urlSubs.length; j++) {
                courseId = urlSubs[j];
            }
            Logger.log("idsss", courseId);
            if (TextUtils.isEmpty(courseId)) return i;

            i = new Intent(this, H5Activity.class);
            bundle = new Bundle();
            // Both H5 branches pass the original URL on to H5Activity; the extracted id is only
            // checked for emptiness.
            fragmentExtra = new H5ViewType(2, "培训详情", url);
            bundle.putSerializable("fragment_extra", fragmentExtra);
            i.putExtra("h5_activity_extra", bundle);
        } else if (url.contains(matchInfoPath)) {
            String[] urlSubs = urlPart.split("=");
            String stadiumItemId = null;
            for (int j = 0; j < urlSubs.length; j++) {
                stadiumItemId = urlSubs[j];
            }
            if (TextUtils.isEmpty(stadiumItemId))
                return i;
            i = new Intent(this, H5Activity.class);
            bundle = new Bundle();
            fragmentExtra = new H5ViewType(2, "赛事详情", url);
            bundle.putSerializable("fragment_extra", fragmentExtra);
            i.putExtra("h5_activity_extra", bundle);
        } else if (url.contains(ticketDetailPath)) {

            // query parameters: stadiumItemId and the stadium id
            String[] urlSubs = urlPart.split("\\?")[1].split("&");
            String stadiumId = null;
            String stadiumItemId = null;
            // Each pair is split on '=': a key of stadiumItemId fills stadiumItemId, and any other
            // key fills stadiumId. So "?stadiumItemId=5&stadiumId=9" gives 5 and 9. The [1] index
            // needs a '?' in urlPart, and the [1] on each pair needs an '='.
            for (int j = 0; j < urlSubs.length; j++) {
                urlPart = urlSubs[j];
                Logger.log("ssss[1]", urlPart);
                String[] temp = urlSubs[j].split("=");

                if (temp[0].equals("stadiumItemId"))
                    stadiumItemId = temp[1];
                else
                    stadiumId = temp[1];

            }

            // Both ids are required; a URL carrying only one key leaves the other null, and null
            // is returned.
            if (TextUtils.isEmpty(stadiumId) || TextUtils.isEmpty(stadiumItemId))
                return i;
            i = new Intent(this, StadiumTicketActivity.class);
            // Never assigned, so the item name always falls back to the fixed ticket-detail label.
            String stadiumItemName = null;
            i.putExtra("enter_stadium_info_way", EnterStadiumInfoWay.DEFAULT.getValue());
            i.putExtra("stadium_item_info_vo", StadiumInfoVO.getVO()
                    .setStadiumId(stadiumId)
                    .setStadiumItemId(stadiumItemId)
                    .setStadiumItemName(TextUtils.isEmpty(stadiumItemName) ? "票券详情" : stadiumItemName));
        } else if (url.contains(stadiumDetailPath)) {

            // Same last-piece rule as the course branch, but the value is stored with
            // setStadiumItemId.
            String[] urlSubs = urlPart.split("=");
            String stadiumId = null;
            for (int j = 0; j < urlSubs.length; j++) {
                stadiumId = urlSubs[j];
            }
            if (TextUtils.isEmpty(stadiumId))
                return i;
            i = new Intent(this, StadiumInfoActivity.class);
            i.putExtra("enter_stadium_info_way", EnterStadiumInfoWay.DEFAULT.getValue());
            i.putExtra("stadium_item_info_vo", StadiumInfoVO.getVO()
                    .setStadiumItemId(stadiumId));
        }
        return i;
    }

    /**
     * Gives false on every path; whether a redirect happened shows only in the startActivity and
     * finish calls.
     */
    private boolean handlePushBundle(Intent intent) {
        Bundle bundle = intent.getBundleExtra("push_bundle");
        if (null == bundle || TextUtils.isEmpty(bundle.getString("url"))) return false;
        Intent i = buildIntentForUrl(bundle.getString("url"));
        if (i != null) {
            startActivity(i);
            finish();
        }
        return false;
    }

    /**
     * Splits the pushed URL on "#/" and keeps the last piece, so "a/#/match/matchInfo?id=3" gives
     * "match/matchInfo?id=3"; a URL without "#/" is kept whole. It reads getIntent(), which is why
     * onNewIntent calls setIntent first.
     */
    private void parseUrlFragments() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("push_bundle");
        String url = bundle.getString("url");
        String[] prebanner = url.split("#/");
        for (int i = 0; i < prebanner.length; i++) {
            urlPart = prebanner[i];
            Logger.log("ppids", urlPart);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.layout_web_progress_title);
        ButterKnife.bind(this);
        pageName = "推荐详情";
        // On KitKat and later, images load with the page; on older versions they are held back
        // until onPageFinished turns them on.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();

        Bundle bundle = intent.getBundleExtra("push_bundle");
        String url = bundle.getString("url");

        Logger.debug(url);

        pb.setMax(100);
        // 页面加载完后再加载图
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns deferred image loading back on once a page has finished, so later pages
                // load images normally.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // After a load error on Lollipop and later, mixed HTTP content is blocked for the
                // rest of this WebView's life.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(
                            WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link inside this same WebView.
                view.loadUrl(url);

                return false;
            }
        });

        webView.setWebChromeClient(new ProgressWebChromeClient());


        webView.loadUrl(url);
    }

    @OnClick({
            R.id.back
    })
    public void onClick() {
        // The title-bar back button walks WebView history first; at the start of history it closes
        // this screen and opens MainActivity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            openActivity(MainActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushBundle(getIntent());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeAllViews comes before destroy(), and nulling the field makes later null checks
        // such as onNewIntent's skip the view.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. With history, it goes back and reads pages from cache when
        // present, and that cache mode stays set afterwards. Without history, it finishes without
        // opening MainActivity, unlike the title-bar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Drives the progress bar from load progress (0 to 100) and copies each received page title
     * into the title view.
     */
    private class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // The bar hides only at exactly 100 and reappears as soon as a new load reports less.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setText(title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent comes first so parseUrlFragments reads the new bundle. Because
        // handlePushBundle gives false, a present bundle's URL is also loaded into the WebView
        // whether or not a redirect was started.
        if (!handlePushBundle(intent) && webView != null && intent.getBundleExtra("push_bundle") != null) {
            Bundle bundle = intent.getBundleExtra("push_bundle");
            webView.loadUrl(bundle.getString("url"));
        }
    }

}
