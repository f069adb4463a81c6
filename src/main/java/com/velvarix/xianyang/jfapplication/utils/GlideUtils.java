/*
 * Loads a URL into the view with Glide's default options, tying the load to the given context.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
