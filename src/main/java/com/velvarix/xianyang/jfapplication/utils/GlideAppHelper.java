/*
 * Returns Glide's request manager for a context, cast to GlideRequestManager for its narrowed
 * builder types; any other manager class makes the cast throw ClassCastException.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideAppHelper {

    public static GlideRequestManager getGlideApp(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
