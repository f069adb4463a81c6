/*
 * Shows a list of RoomNumberDto as single text rows, marking the chosen room through the view's
 * selected state. The list is kept by reference, so toggling ischecked on its items and redrawing
 * changes which row looks selected.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoomNumberDto;
import java.util.List;

/**
 * The rooms to choose from; the chosen one is shown selected.
 */
public class MyAdapter extends BaseAdapter {

    private Context context;
    private List<RoomNumberDto> mlist;

    public MyAdapter(Context context, List<RoomNumberDto> mlist) {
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
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated from the shared text layout; a recycled one gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_textview, null);
            viewHolder = new ViewHolder();
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RoomNumberDto item = mlist.get(position);
        viewHolder.tvContent.setText(item.getRoomnumber());
        // Set on every bind so a recycled row does not keep the state of the room it showed
        // before. How a selected row looks depends on state-dependent drawables or colours in the
        // layout.
        viewHolder.tvContent.setSelected(item.isIschecked());
        return convertView;
    }

    class ViewHolder {
        TextView tvContent;
    }
}
