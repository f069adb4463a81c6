/*
 * Gives a pager one zoomable PhotoView page per picture, each loading its picture's url through
 * GlideUtils. Pages are created and removed on demand.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.PictureDto;
import com.velvarix.xianyang.jfapplication.utils.GlideUtils;
import com.velvarix.xianyang.jfapplication.widght.PhtotoViewAttacher.PhotoView;

import java.util.List;

/**
 * Pages of zoomable pictures, one PictureDto's url a page.
 */
public class PicViewShowAdapter extends PagerAdapter {

    private final List<PictureDto> pictures;
    private final Context context;

    public PicViewShowAdapter(List<PictureDto> pictures, Context context) {
        this.pictures = pictures;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no pages instead of failing.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        // The loader receives the view before it is attached to the container.
        GlideUtils.loadImg(context, pictures.get(position).getUrl(), photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key object.
        return view == object;
    }
}
