/*
 * Turns a list of payment records from the history answer into rows of four texts, reusing rows
 * through a ViewHolder stored in each row's tag. Only the price is transformed; the project name,
 * pay way and pay time are shown as the strings the record holds.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.PaymentHistoryDto;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import java.util.List;

/**
 * The payments of one year in the payment history: project, amount (fen shown in yuan), way and time.
 */
public class PaymentHistoryRecordAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentHistoryDto.RecordBean> mlist;

    public PaymentHistoryRecordAdapter(Context context, List<PaymentHistoryDto.RecordBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and the four lookups happen once per new row; recycled rows skip them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_payment_record, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProjectname = (TextView) convertView.findViewById(R.id.tv_projectname);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvPayway = (TextView) convertView.findViewById(R.id.tv_payway);
            viewHolder.tvPaytime = (TextView) convertView.findViewById(R.id.tv_paytime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PaymentHistoryDto.RecordBean item = mlist.get(position);
        viewHolder.tvProjectname.setText(item.getProjectname());
        // Shows the fullwidth yuan sign U+FFE5 in front of the amount, which StringUtils.fenToYuan
        // converts from fen to yuan.
        viewHolder.tvPrice.setText("\uffe5" + StringUtils.fenToYuan(item.getPrice()));
        // Every text is set on each bind, so a recycled row never keeps the values of an earlier
        // record.
        viewHolder.tvPayway.setText(item.getPayway());
        viewHolder.tvPaytime.setText(item.getPaytime());
        return convertView;
    }

    class ViewHolder {
        TextView tvProjectname;
        TextView tvPrice;
        TextView tvPayway;
        TextView tvPaytime;
    }
}
