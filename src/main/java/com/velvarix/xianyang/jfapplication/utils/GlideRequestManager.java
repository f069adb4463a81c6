/*
 * RequestManager subclass that hands out GlideRequestBuilder instead of the base builder. as
 * builds one directly from the inherited glide and context fields. The as-methods and loads cast
 * the parent's result. setRequestOptions stores default options as GlideRequestOptions, wrapping
 * any plain RequestOptions first.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide,
                               Lifecycle lifecycle,
                               RequestManagerTreeNode requestManagerTreeNode,
                               Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    /**
     * The casts in asBitmap, asDrawable, asGif and the loads hold only when the parent creates its
     * builders through this override.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    /**
     * loadBitmap and loadResourceId are new names, not overrides, and both return Drawable
     * builders.
     */
    public GlideRequestBuilder<Drawable> loadBitmap(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String Url) {
        return (GlideRequestBuilder<Drawable>) super.load(Url);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri Url) {
        return (GlideRequestBuilder<Drawable>) super.load(Url);
    }

    public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * A plain RequestOptions with centerCrop is copied via apply into a fresh GlideRequestOptions,
     * so later option calls on the stored defaults return the subclass.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }
}
