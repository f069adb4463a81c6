/*
 * Shows one list row per PaymentHistoryDto, read from a list that is kept by reference and not
 * copied. getView reuses a row's ViewHolder from the view tag and rebuilds the fee lines in
 * linContent from the entry's pay items, room price and item price. It adds up the amounts for the
 * summary fields, then gives the nested NoScrollListView a PaymentHistoryRecordAdapter over the
 * entry's records. Every amount is an int, passed through StringUtils.fenToYuan and prefixed with
 * the yuan sign before display.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.PaymentHistoryDto;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.widght.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryAdapter extends BaseAdapter {

    private Context mcontext;
    /**
     * This is the caller's own list; getCount and getItem read it on every call, so it must not be
     * null.
     */
    private ArrayList<PaymentHistoryDto> mlistData;

    public PaymentHistoryAdapter(Context context, ArrayList<PaymentHistoryDto> payment_historylist) {
        this.mcontext = context;
        this.mlistData = payment_historylist;
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public Object getItem(int i) {
        return mlistData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so an id does not follow its entry if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        // A new row is inflated and bound only when no view is recycled; otherwise the holder
        // saved in the tag is reused, which needs every recycled view to have come from this
        // method.
        if (view == null) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.adapter_home_payment_history,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // totalprice adds each pay item's payable, then roomprice when it is not zero and
        // itemprice when it is above 1. Example: payables 500000 and 20000 with roomprice 120000
        // and itemprice 0 give 640000.
        int totalprice = 0;
        if (mlistData.get(i).getPay() != null && mlistData.get(i).getPay().size()>0) {
            // The year header takes the task name of the first pay item; with no pay items it
            // is cleared.
            holder.tvYear.setText(mlistData.get(i).getPay().get(0).getTaskname());
        } else {
            holder.tvYear.setText("");
        }

        // wdload, inload and beaks stay 0 unless a pay item is named 学费, and if several are, the
        // last one wins; bcmoney adds each pay item's alreadypay plus the room and item prices
        // counted below.
        int wdload = 0, inload = 0, beaks = 0, bcmoney = 0;
        // The item rows are cleared before rebuilding, so a recycled row keeps none of its old
        // lines.
        holder.linContent.removeAllViews();
        if (mlistData.get(i).getPay()!=null && mlistData.get(i).getPay().size() > 0) {
            List<PaymentHistoryDto.PayBean> paylist = mlistData.get(i).getPay();
            for (int k = 0; k < paylist.size(); k++) {
                View viewitem = LayoutInflater.from(mcontext).inflate(R.layout.item_payment, null);
                TextView title = viewitem.findViewById(R.id.tv_tention);
                TextView content = viewitem.findViewById(R.id.tv_tuition);
                title.setText(paylist.get(k).getProjectname());
                content.setText("￥" + StringUtils.fenToYuan(Integer.valueOf(paylist.get(k).getPayable())));
                totalprice += Integer.valueOf(paylist.get(k).getPayable());
                bcmoney+=Integer.valueOf(paylist.get(k).getAlreadypay());
                holder.linContent.addView(viewitem);
                // A pay item whose projectname is null throws NullPointerException here.
                if (paylist.get(k).getProjectname().equals("学费")){
                    wdload = paylist.get(k).getLoan();
                    inload = paylist.get(k).getInloan();
                    beaks=paylist.get(k).getBreaks();
                }
            }
        }
        // Any non-zero room price, negative included, adds a dormitory line and counts in both
        // totals.
        if (mlistData.get(i).getRoomprice() != 0) {
            View viewitem = LayoutInflater.from(mcontext).inflate(R.layout.item_payment, null);
            TextView title = viewitem.findViewById(R.id.tv_tention);
            TextView content = viewitem.findViewById(R.id.tv_tuition);
            title.setText("宿舍费用");
            content.setText("￥" + StringUtils.fenToYuan(mlistData.get(i).getRoomprice()));
            totalprice += mlistData.get(i).getRoomprice();
            holder.linContent.addView(viewitem);
            bcmoney+=mlistData.get(i).getRoomprice();
        }
        // An item price of 0 or 1 adds no line and nothing to either total.
        if (mlistData.get(i).getItemprice() > 1) {
            View viewitem = LayoutInflater.from(mcontext).inflate(R.layout.item_payment, null);
            TextView title = viewitem.findViewById(R.id.tv_tention);
            TextView content = viewitem.findViewById(R.id.tv_tuition);
            title.setText("公寓物品费用");
            content.setText("￥" + StringUtils.fenToYuan(mlistData.get(i).getItemprice()));
            totalprice += mlistData.get(i).getItemprice();
            holder.linContent.addView(viewitem);
            bcmoney+=mlistData.get(i).getItemprice();
        }
        // All five summary fields are set on every call, so a recycled row never keeps another
        // entry's sums.
        holder.tvTotal.setText("￥" + StringUtils.fenToYuan(totalprice));
        holder.tvWdload.setText("￥" + StringUtils.fenToYuan(wdload));
        holder.tvYdload.setText("￥" + StringUtils.fenToYuan(inload));
        holder.tvJm.setText("￥"+StringUtils.fenToYuan(beaks));
        holder.tvBcjf.setText("￥"+StringUtils.fenToYuan(bcmoney));



        // Payment records get a fresh adapter each time; with no records the list's adapter is
        // removed.
        if (mlistData.get(i).getRecord() != null && mlistData.get(i).getRecord().size()>0){
            // The cast needs the record list to be an ArrayList; any other List type throws
            // ClassCastException.
            ArrayList<PaymentHistoryDto.RecordBean> mrecordHistorylist = (ArrayList<PaymentHistoryDto.RecordBean>) mlistData.get(i).getRecord();
            PaymentHistoryRecordAdapter payhistoryadapter = new PaymentHistoryRecordAdapter(mcontext,mrecordHistorylist);
            holder.nlvFeeHistory.setAdapter(payhistoryadapter);
        } else {
            holder.nlvFeeHistory.setAdapter(null);
        }
        // Notice text depends only on whether both lists are present and non-empty; if either list
        // is null the text is cleared.
        if (mlistData.get(i).getPay() != null && mlistData.get(i).getRecord() != null &&
                mlistData.get(i).getPay().size()>0 && mlistData.get(i).getRecord().size() > 0){
                holder.tvNotify.setText("暂无欠费");
        }else if (mlistData.get(i).getPay() != null && mlistData.get(i).getRecord() != null) {
            holder.tvNotify.setText("有欠费");
        } else {
            holder.tvNotify.setText("");
        }
        return view;
    }

    /**
     * Holds the row's views so getView need not search for them again; the annotated fields are
     * filled by ButterKnife.bind through the generated binding class.
     */
    static class ViewHolder{
        TextView tvnotify;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.lin_content)
        LinearLayout linContent;
        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.tv_wdload)
        TextView tvWdload;
        @BindView(R.id.tv_ydload)
        TextView tvYdload;
        @BindView(R.id.tv_jm)
        TextView tvJm;
        @BindView(R.id.tv_bcjf)
        TextView tvBcjf;
        @BindView(R.id.tv_notify)
        TextView tvNotify;
        @BindView(R.id.nlv_fee_history)
        NoScrollListView nlvFeeHistory;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
