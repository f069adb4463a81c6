/*
 * Backs a list of NotFoundDto records, one row each, showing the first image, the name, the
 * pick-up place and the pick-up time. getView inflates adapter_not_found only for a new row. It
 * keeps a ButterKnife-bound ViewHolder in the row's tag, so recycled rows reuse their bound views.
 * The list is stored by reference, so changes the caller makes appear once the adapter is
 * notified.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.NotFoundDto;
import com.velvarix.xianyang.jfapplication.utils.GlideUtils;

import java.util.ArrayList;

public class SWAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NotFoundDto> mlist;

    public SWAdapter(Context context, ArrayList<NotFoundDto> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // Inflated with a null parent, so layout parameters on the row layout's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_not_found, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //加载图片
        if (mlist.get(position).getImage()!=null){
            String[] piclist = mlist.get(position).getImage().split("-");
            if (piclist!=null&&piclist.length>0){
                if (null != piclist[0]) {
                    GlideUtils.loadImg(context,piclist[0],viewHolder.ivSwimg);
                }else {
                    viewHolder.ivSwimg.setImageResource(R.mipmap.img_default_small);
                }
            }else {
                viewHolder.ivSwimg.setImageResource(R.mipmap.img_default_small);
            }
        }else {
            viewHolder.ivSwimg.setImageResource(R.mipmap.img_default_small);
        }

        viewHolder.tvBlack.setText(mlist.get(position).getFindname());
        // Address and time get fixed prefixes; a null value appears as the text "null" after the
        // prefix, by Java string concatenation.
        viewHolder.tvFoundaddress.setText("捡拾地点："+mlist.get(position).getFindaddress());
        viewHolder.tvTime.setText("捡拾时间："+mlist.get(position).getFindtime());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_swimg)
        ImageView ivSwimg;
        @BindView(R.id.tv_black)
        TextView tvBlack;
        @BindView(R.id.tv_foundaddress)
        TextView tvFoundaddress;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.lin_next)
        LinearLayout linNext;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
