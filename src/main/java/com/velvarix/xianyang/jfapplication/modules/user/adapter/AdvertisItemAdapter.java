/*
 * Adapts a list of AdvertiseItem objects to list rows, each showing a picture loaded through
 * GlideUtils from the item's image address, and the item's title name. Rows are inflated once and
 * then recycled. A ViewHolder kept in each row's tag holds its two child views, so getView only
 * rebinds data on reuse.
 */
package com.velvarix.xianyang.jfapplication.modules.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.user.bean.AdvertiseItem;
import com.velvarix.xianyang.jfapplication.utils.GlideUtils;
import java.util.List;

/**
 * The items of one recommendation group: picture and name.
 */
public class AdvertisItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is used as given. Changes to it show only after the adapter is told to
     * refresh.
     */
    private List<AdvertiseItem> mlist;

    public AdvertisItemAdapter(Context context, List<AdvertiseItem> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives. getItem
        // and getView have no null guard and rely on positions staying below this count.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the row's root are not taken
            // from a parent at this point.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_advertis_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivAdvertis = (ImageView) convertView.findViewById(R.id.iv_advertis);
            viewHolder.tvAdvertisName = (TextView) convertView.findViewById(R.id.tv_advertis_name);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set when it was first inflated, which saves the
            // findViewById lookups on every scroll.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AdvertiseItem item = mlist.get(position);
        // Image and title are set on every bind, because a recycled row still shows the previous
        // item's values until they are replaced.
        GlideUtils.loadImg(context, item.getImgaddress(), viewHolder.ivAdvertis);
        viewHolder.tvAdvertisName.setText(item.getTitlename());
        return convertView;
    }

    class ViewHolder {
        ImageView ivAdvertis;
        TextView tvAdvertisName;
    }
}
