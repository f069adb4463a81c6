/*
 * Adapts a list of EnergyChargeDto records to list rows showing transaction number, pay type,
 * amount and pay time. getView inflates adapter_energy_history only when no recycled view is
 * passed in. It keeps a ButterKnife-bound ViewHolder in the view's tag and reads it back from the
 * tag for later rows. The adapter holds the caller's list by reference rather than copying it.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.EnergyChargeDto;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;

import java.util.ArrayList;

public class EnergyChargeAdapter extends BaseAdapter {


    private ArrayList<EnergyChargeDto> mlistData;
   private Context context;

    public EnergyChargeAdapter(Context context, ArrayList<EnergyChargeDto> mlistData){
        this.context=context;
        this.mlistData=mlistData;

    }
    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return mlistData.size();
    }

    @Override
    public Object getItem(int i) {
        return mlistData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so an id belongs to a position rather than to a
        // record.
        return i;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup viewGroup) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_energy_history, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Even positions get white and odd ones get the background colour, so position 3 is drawn
        // with the background colour. Both branches set a colour, so a recycled view never keeps
        // the colour of the row it last showed.
        if (postion % 2 == 0) {

            viewholder.linitem.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {

            viewholder.linitem.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        }
        viewholder.tvJydh.setText("支付单号："+mlistData.get(postion).getTransaction_id());
        viewholder.tvPayway.setText("支付方式："+mlistData.get(postion).getPaytype());
        // The price is passed through StringUtils.fenToYuan, and the currency sign is put in front
        // of the result.
        viewholder.tvEnergyMoney.setText("￥"+ StringUtils.fenToYuan(mlistData.get(postion).getPrice()));
        viewholder.tvTime.setText("充值时间："+mlistData.get(postion).getPaytime());
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.tv_jydh)
        TextView tvJydh;
        @BindView(R.id.tv_payway)
        TextView tvPayway;
        @BindView(R.id.tv_energy_money)
        TextView tvEnergyMoney;
        @BindView(R.id.rel_energy)
        RelativeLayout relEnergy;
        @BindView(R.id.lin_item)
        LinearLayout linitem;
        @BindView(R.id.tv_time)
        TextView tvTime;

        /**
         * Binding runs once for each inflated view. Recycled views reach the same fields through
         * the tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
