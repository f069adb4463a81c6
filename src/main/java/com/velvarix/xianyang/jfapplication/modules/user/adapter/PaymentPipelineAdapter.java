/*
 * Adapts a list of PaylineDto records to list rows showing project name, price and pay time. Rows
 * are inflated once and then recycled, and a ViewHolder stored in each row's tag keeps the three
 * text views. getView only rebinds text on reuse.
 */
package com.velvarix.xianyang.jfapplication.modules.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.user.bean.PaylineDto;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import java.util.List;

/**
 * The payment history (/payDetail): what was paid, how much (fen shown in yuan) and when.
 */
public class PaymentPipelineAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is used directly. Changes to it appear only after the adapter is told to
     * refresh.
     */
    private List<PaylineDto> mlist;

    public PaymentPipelineAdapter(Context context, List<PaylineDto> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty. getItem and getView assume a non-null list and a
        // position below this count.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as id means ids change if rows are inserted or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params are not applied from a
            // parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_payment_pipeline, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProjectname = (TextView) convertView.findViewById(R.id.tv_projectname);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvPaytime = (TextView) convertView.findViewById(R.id.tv_paytime);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds its ViewHolder from first inflation, so no lookups are
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PaylineDto item = mlist.get(position);
        viewHolder.tvProjectname.setText(item.getProjectname());
        // The int price goes through StringUtils.fenToYuan and is prefixed with a currency sign
        // written as a Unicode escape. The conversion runs on every bind of the row.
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
