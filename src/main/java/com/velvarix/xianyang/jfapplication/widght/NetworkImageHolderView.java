/*
 * Supplies one banner page as an ImageView that shows a drawable resource id. The view made in
 * createView is kept and reused by UpdateUI.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One banner page: an image filling the page, showing the page's drawable.
 */
public class NetworkImageHolderView implements Holder<Integer> {

    /**
     * Set in createView; UpdateUI relies on createView having run first on the same holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the drawable to the page in both directions, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // A null id leaves whatever image the view showed before.
        if (data != null) {
            imageView.setImageResource(data);
        }
    }
}
