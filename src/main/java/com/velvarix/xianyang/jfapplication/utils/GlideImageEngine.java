/*
 * Matisse ImageEngine backed by Glide. The a and b methods that take a placeholder both load the
 * Uri as a Bitmap, resized to a resize-by-resize square with center crop. The a that takes resizeX
 * and resizeY loads it as a GIF. The matching b loads it with Glide's default type. Both of those
 * use high priority and animation turned off.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // override makes Glide decode at this square size instead of the view's measured size; the
        // placeholder shows until the load finishes.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * asGif makes the request fail rather than fall back when the Uri is not a GIF.
     */
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .dontAnimate())
                .into(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // With no as-call here, Glide delivers its default Drawable type.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .dontAnimate())
                .into(imageView);
    }


}
