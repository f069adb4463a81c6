/*
 * Rows are recycled through a ViewHolder stored in each row's tag. Every getView call rebinds the
 * text and replaces the pay listener, so a reused row acts on its current item. The broadcast and
 * the PayDialog are both built from that same OtherFeeDto.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean.OtherFeeDto;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.widght.PayDialog;
import java.util.List;

/**
 * The other fees to pay: project and amount (fen shown in yuan). Pay tells the list (broadcast com.choose.item with the
 * item) and opens the pay dialog for it, with the screen's pay type as the dialog's "from".
 */
public class OtherConsumeAdapter extends BaseAdapter {

    private Context context;
    private List<OtherFeeDto> mlist;
    private String from;
    /**
     * type reaches PayDialog as a string, so 3 becomes "3".
     */
    private int type;

    public OtherConsumeAdapter(Context context, List<OtherFeeDto> mlist, String from, int type) {
        this.context = context;
        this.mlist = mlist;
        this.from = from;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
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
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_other_consume, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProjectname = (TextView) convertView.findViewById(R.id.tv_projectname);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below captures this row's item; the listener is replaced on
        // each bind, so a recycled row never pays for its old item.
        final OtherFeeDto item = mlist.get(position);
        viewHolder.tvProjectname.setText(item.getProjectname());
        viewHolder.tvPrice.setText("\uffe5" + StringUtils.fenToYuan(item.getPrice()));
        viewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.choose.item");
                // putExtra can carry the item because OtherFeeDto is Serializable.
                intent.putExtra("item", item);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // The dialog takes its amount from fenToYuanNotHasQFW, not the display form used
                // for tvPrice, along with project name, task name and item id; showPay gets the
                // project name again.
                new PayDialog(context, String.valueOf(type), StringUtils.fenToYuanNotHasQFW(item.getPrice()),
                        item.getProjectname(), item.getTaskname(), item.getItemid()).showPay(item.getProjectname());
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvProjectname;
        TextView tvPrice;
        TextView tvPay;
    }
}
