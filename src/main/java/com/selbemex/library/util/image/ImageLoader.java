/*
 * Static shortcuts that hand a URL or resource id to Glide for the given context and show the
 * result in an ImageView.
 */
package com.selbemex.library.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views through Glide.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        // Glide ties the request to the lifecycle of the context where it can.
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }
}
