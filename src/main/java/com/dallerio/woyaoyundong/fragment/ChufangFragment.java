/*
 * Shows one remote image full-screen in ivShow, loaded by URL through Glide. loadImage is the
 * entry point. It uses the bound views, so it must run after createView has bound them. Two paths
 * dismiss the loading indicator: a successful load, and a fixed timeout. Whichever runs second
 * calls dismissLoading again.
 */
package com.dallerio.woyaoyundong.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;

import lit.android.base.BaseFragment;

public class ChufangFragment extends BaseFragment {


    /**
     * Filled by the binding class from the inflated layout; null again after unbind.
     */
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.rel)
    RelativeLayout rel;
    private String url;

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sport_show, null);
        Glide.with((Context) getActivity()).onLowMemory();
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * 加载图片
     */
    public void loadImage(String imageUrl) {
        // The raw argument is kept before the suffix is appended, so the first log line shows the
        // unmodified URL.
        url = imageUrl;
        Logger.log("url====" + url);

        // A null or empty URL does nothing: no timer, no request and no dismissLoading call.
        if (!TextUtils.isEmpty(url)) {

            // A fixed query suffix is appended to every non-empty URL before the request, e.g.
            // "a.jpg" becomes "a.jpg?imageView2/2/h/4000".
            url = url + "?imageView2/2/h/4000";
            Logger.log(url);
            /**5秒后取消loading动画*/
            rel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 1000 * 5);

            Glide
                    .with(getActivity())
                    .load(url)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            dismissLoading();
                            // getCurrent() takes the drawable's current frame and sets it on the
                            // ImageView.
                            ivShow.setImageDrawable(resource.getCurrent());
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        // The rel container is hidden when data initialisation runs.
        rel.setVisibility(View.GONE);
    }

}
