/*
 * Feeds a ListView from a list of DormaticalDto, one row per item, and reuses rows through a
 * ViewHolder kept in each row's tag. The list is held by reference and is never copied or sorted,
 * so changes the caller makes to it show once the list is redrawn.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.DormaticalDto;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import java.util.List;

/**
 * The dorm articles to choose from: name, details and price (fen shown in yuan); the checked one is marked.
 */
public class DormarticleAdapter extends BaseAdapter {

    private Context context;
    private List<DormaticalDto> mlist;

    public DormarticleAdapter(Context context, List<DormaticalDto> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and the four findViewById calls; a recycled row
        // brings its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dormarticle, null);
            viewHolder = new ViewHolder();
            viewHolder.tvItemname = (TextView) convertView.findViewById(R.id.tv_itemname);
            viewHolder.tvDetails = (TextView) convertView.findViewById(R.id.tv_details);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DormaticalDto item = mlist.get(position);
        viewHolder.tvItemname.setText(item.getItemname());
        viewHolder.tvDetails.setText(item.getDetails());
        // Puts the fullwidth yuan sign U+FFE5 in front of the price, which StringUtils.fenToYuan
        // converts from fen.
        viewHolder.tvPrice.setText("\uffe5" + StringUtils.fenToYuan(item.getItemprice()));
        // Both branches are set because a recycled row may still show the mark of the item it held
        // before. INVISIBLE keeps the space, so the text does not shift between checked and
        // unchecked rows.
        viewHolder.ivCheck.setVisibility(item.ischecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Holds a row's views so that binding skips the lookups.
     */
    class ViewHolder {
        TextView tvItemname;
        TextView tvDetails;
        TextView tvPrice;
        ImageView ivCheck;
    }
}
