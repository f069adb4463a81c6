/*
 * Rows are display-only, with no click handling. The adapter keeps the list it was given rather
 * than a copy, so changes to that list appear after notifyDataSetChanged(). Each row's ViewHolder
 * is stored as its tag and reused when the row is recycled.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean.OtherHistoryDto;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import java.util.List;

/**
 * The paid other fees: project, amount (fen shown in yuan) and time.
 */
public class OtherConsumeHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<OtherHistoryDto> mlist;
    private String from;

    public OtherConsumeHistoryAdapter(Context context, List<OtherHistoryDto> mlist, String from) {
        this.context = context;
        this.mlist = mlist;
        this.from = from;
    }

    @Override
    public int getCount() {
        // With a null list the adapter reports zero rows, so no row is asked for.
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
        if (convertView == null) {
            // Inflated with a null parent, so the row layout's root parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_other_history, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProjectname = (TextView) convertView.findViewById(R.id.tv_projectname);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvPaytime = (TextView) convertView.findViewById(R.id.tv_paytime);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its ViewHolder, so the findViewById calls are not
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OtherHistoryDto item = mlist.get(position);
        viewHolder.tvProjectname.setText(item.getProjectname());
        // The price is an int in fen, so 990 stands for 9.90 yuan; paytime is shown as stored,
        // without formatting.
        viewHolder.tvPrice.setText("\uffe5" + StringUtils.fenToYuan(item.getPrice()));
        viewHolder.tvPaytime.setText(item.getPaytime());
        return convertView;
    }

    class ViewHolder {
        TextView tvProjectname;
        TextView tvPrice;
        TextView tvPaytime;
    }
}
