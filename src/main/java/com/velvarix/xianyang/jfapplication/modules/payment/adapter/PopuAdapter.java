/*
 * Adapts a plain list of strings to single text rows, using the same row layout as the room list;
 * the string at each position is the whole content of its row. The list is not copied, so the
 * caller's edits appear on the next redraw.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.velvarix.xianyang.jfapplication.R;
import java.util.List;

/**
 * The text choices of a popup list.
 */
public class PopuAdapter extends BaseAdapter {

    private Context context;
    private List<String> mlist;

    public PopuAdapter(Context context, List<String> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself, so a click handler can read the chosen text directly.
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and their text view is stored in the tag; recycled rows reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_textview, null);
            viewHolder = new ViewHolder();
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String item = mlist.get(position);
        viewHolder.tvContent.setText(item);
        return convertView;
    }

    class ViewHolder {
        TextView tvContent;
    }
}
