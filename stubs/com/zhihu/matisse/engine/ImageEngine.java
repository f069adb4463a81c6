// Stand-in for Matisse's (obfuscated) ImageEngine: thumbnail (a/b with placeholder) and full image (a/b with size) loaders.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
