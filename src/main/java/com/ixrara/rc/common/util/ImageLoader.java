/*
 * Loads remote images into ImageViews through the generated GlideApp, center-cropped and without
 * the transition animation; loadAvatar also shows R.mipmap.tx while loading and when the load
 * fails.
 */
package com.ixrara.rc.common.util;

import android.app.Activity;
import android.widget.ImageView;

import com.ixrara.rc.R;
import com.ixrara.rc.common.glide.GlideApp;

import org.apache.commons.lang.StringUtils;

public class ImageLoader {

    public static void loadAvatar(Activity activity, ImageView view, String url) {
        // An empty or null url starts no request, so the view keeps whatever it already shows.
        if (!StringUtils.isEmpty(url)) {
            GlideApp.with(activity)
                    .load(url)
                    .centerCrop()
                    .dontAnimate()
                    .error(R.mipmap.tx)
                    .placeholder(R.mipmap.tx)
                    .into(view);
        }
    }

    public static void loadImage(Activity activity, ImageView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            GlideApp.with(activity)
                    .load(url)
                    .centerCrop()
                    .dontAnimate()
                    .into(view);
        }
    }
}
