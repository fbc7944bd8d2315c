/*
 * Shows a single image full-screen from a URL passed in the launching intent, with a back button
 * that closes the screen. initArgs sets the layout and binds the views, and initView relies on
 * those bound views when it reads the "url" extra and loads the image through Glide while a
 * loading dialog is shown.
 */
package com.dallerio.woyaoyundong.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;

import lit.android.base.BaseActivity;

public class SportShowActivity extends BaseActivity {

    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rel)
    RelativeLayout rel;

    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_sport_show);
        ButterKnife.bind(this);
        // Calls Glide's low-memory hook on this activity's request manager before the potentially
        // large image request is made.
        Glide.with((Context) this).onLowMemory();
    }

    @Override
    protected void initView() {

        String url = getIntent().getStringExtra("url");
        Logger.debug("url====" + url);
        // A missing or empty url skips the whole load, so no loading dialog is opened and the
        // image view stays empty.
        if (!TextUtils.isEmpty(url)) {
            // The query suffix is appended to the raw url, so the url passed in must not already
            // carry a query string of its own.
            String imgUrl = url + "?imageView2/2/h/4000";
            Logger.debug(imgUrl);
            // The loading dialog is closed when the image is ready or the load fails.
            showLoading("图片加载中");
            Glide.with(this).load(imgUrl).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // getCurrent() takes the drawable's current frame or state, and the dialog is
                    // dismissed only after the image view has been set.
                    ivShow.setImageDrawable(resource.getCurrent());
                    dismissLoading();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    dismissLoading();
                }
            });
        }
    }

    @OnClick({R.id.back})
    void onclick(View v) {
        // Only the back view is wired to this handler, and it finishes the activity.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
