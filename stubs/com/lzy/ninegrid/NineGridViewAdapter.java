// Stand-in for NineGridView's adapter: holds the pictures, makes each cell's ImageView, loads thumbnails, and is told of cell clicks.
package com.lzy.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NineGridViewAdapter {
    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** Makes the ImageView of one cell. */
    protected ImageView generateImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /** Shows one picture's thumbnail in its cell. */
    protected void onDisplayImage(Context context, ImageView imageView, ImageInfo info) {
        Glide.with(context).load(info.getThumbnailUrl()).into(imageView);
    }

    /** A cell was clicked: index into the pictures. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
