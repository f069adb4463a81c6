/*
 * Shows a list of WiFi meals fetched from the server and lets the user pick one to pay for. init
 * starts the request, creates the shared list mlist and its adapter, and wires the row, back and
 * pay listeners. The request callback passes the result to updateData, which fills mlist, stores
 * the account and checks the first meal. Row taps keep exactly one meal checked, and the pay
 * button opens a PayDialog for the checked meal. mlist is the one piece of state that the
 * listeners, updateData and the adapter all read and change.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.modules.user.bean.WifiPayDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.WifiResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.widght.NoScrollListView;
import com.velvarix.xianyang.jfapplication.widght.PayDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 用途：wifi缴费
 */
public class WifiPayActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.lv_meil)
    NoScrollListView lvMeil;
    @BindView(R.id.tv_ensure_pay)
    TextView tvEnsurePay;
    /**
     * Adapter over mlist; its rows redraw from mlist whenever notifyDataSetChanged is called.
     */
    private WifiPayAdapter madapter;
    /**
     * Meals in display order; both click handlers leave exactly one entry checked.
     */
    private ArrayList<WifiPayDto> mlist;
    /**
     * ID taken from the loaded result and passed to PayDialog; null until updateData runs with
     * data.
     */
    private String account;
    @BindView(R.id.tv_wfid)
    TextView tvWfid;
    @BindView(R.id.iv_nodataview)
    ImageView iv_noda;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_wifipay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        requestTC();
        mlist = new ArrayList<>();
        madapter = new WifiPayAdapter();
        lvMeil.setAdapter(madapter);
        lvMeil.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the row that is already checked changes nothing and skips the redraw;
                // any other row becomes the only checked one.
                if (!mlist.get(position).isCheck()) {
                    mlist.get(position).setCheck(true);
                    for (int i = 0; i < mlist.size(); i++) {
                        if (i != position) {
                            mlist.get(i).setCheck(false);
                        }
                    }
                    madapter.notifyDataSetChanged();
                }
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvEnsurePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the checked meal; if none is checked, for example before the list has
                // loaded, the tap does nothing.
                WifiPayDto wifipaydto = null;
                for (int i = 0; i < mlist.size(); i++) {
                    if (mlist.get(i).isCheck()) {
                        wifipaydto = mlist.get(i);
                    }
                }
                if (wifipaydto == null) {
                    return;
                }
                // The price goes to the dialog divided by 100 through String.valueOf, so 100 is
                // passed as "1.0"; the meal name, the account from updateData and the meal id go
                // with it.
                new PayDialog(WifiPayActivity.this, "3", String.valueOf(wifipaydto.getPrice() * 0.01), "WIFI缴费",
                        wifipaydto.getMeal(), account, String.valueOf(wifipaydto.getMealid())).showPay("WIFI缴费");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; they stay null until this call
        // returns.
        ButterKnife.bind(this);
    }

    /**
     * Posts the identity and token to findmealdetail behind a loading dialog, which both callbacks
     * close.
     */
    private void requestTC() {
        showLoadDialog();
        RequeseBase requestbase = new RequeseBase();
        requestbase.setToken(AppUtils.getToken(this));
        requestbase.setIdentity(AppUtils.getIdentity(this));
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        // The sign is derived from the same identity and token pairs that are set on the request.
        requestbase.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/findmealdetail", FastJsonTools.getPostRequestParams(requestbase),
                new BaseHttpRequestCallback<WifiResult>() {
                    @Override
                    protected void onSuccess(WifiResult wifiResult) {
                        super.onSuccess(wifiResult);
                        dismissDialog();
                        // A null result shows the no-data image; a non-null one hides it even if
                        // updateData then finds no meals.
                        if (wifiResult != null) {
                            iv_noda.setVisibility(View.GONE);
                            updateData(wifiResult);
                        } else {
                            iv_noda.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Failure only closes the dialog: the list stays as it was and the no-data
                        // image's visibility is not changed.
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                    }
                });
    }

    /**
     * Copies each meal's name, id and price from the result into new WifiPayDto rows appended to
     * mlist, all unchecked, then checks the first and redraws.
     */
    private void updateData(WifiResult wifiResult) {
        // A result without data or without a meal list adds nothing.
        if (wifiResult == null || wifiResult.getData() == null || wifiResult.getData().getMealdetail() == null) {
            return;
        } else {
            // account is set before the loop, so it is stored even when the meal list is empty.
            account = wifiResult.getData().getID();
            for (int i = 0; i < wifiResult.getData().getMealdetail().size(); i++) {
                WifiPayDto wifipaydto = new WifiPayDto();
                wifipaydto.setMeal(wifiResult.getData().getMealdetail().get(i).getMeal());
                wifipaydto.setMealid(wifiResult.getData().getMealdetail().get(i).getMealid());
                wifipaydto.setPrice(wifiResult.getData().getMealdetail().get(i).getPrice());
                wifipaydto.setCheck(false);
                mlist.add(wifipaydto);
            }
            // 默认选中第一个套餐
            if (!mlist.isEmpty()) {
                mlist.get(0).setCheck(true);
            }
            madapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws one row per mlist entry: meal name, price and a check icon.
     */
    private class WifiPayAdapter extends BaseAdapter {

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
            // Ids are positions, so they change if mlist is reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewholder;
            // Recycled rows reuse the ViewHolder kept in their tag instead of looking up the child
            // views again.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(WifiPayActivity.this).inflate(R.layout.adapter_wifipay, null);
                convertView.setTag(viewholder);
                viewholder.tv_meial_name = (TextView) convertView.findViewById(R.id.tv_meial_name);
                viewholder.wechat_cb = ((ImageView) convertView.findViewById(R.id.wechat_cb));
                viewholder.tv_price = (TextView) convertView.findViewById(R.id.tv_meil_price);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // The icon follows the entry's flag on every bind, since a recycled row may still show
            // another entry's icon.
            if (mlist.get(position).isCheck()) {
                viewholder.wechat_cb.setImageResource(R.drawable.selected_icon);
            } else {
                viewholder.wechat_cb.setImageResource(R.drawable.quan);
            }
            viewholder.tv_meial_name.setText(mlist.get(position).getMeal());
            // The price is shown divided by 100 with up to two decimals and no trailing zeros:
            // 1250 shows as 12.5, 1500 as 15 and 999 as 9.99.
            NumberFormat df = new DecimalFormat("#.##");
            viewholder.tv_price.setText("金额：" + df.format(mlist.get(position).getPrice() * 0.01));
            final ViewHolder holder=viewholder;
            // The listener is set on every bind because a recycled row must act for its current
            // position, captured as final.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any row, including the checked one, leaves exactly that row
                    // checked.
                    mlist.get(position).setCheck(true);
                    // Sets the icon at once; notifyDataSetChanged then redraws every row from
                    // mlist, which clears the icon on the others.
                    holder.wechat_cb.setImageResource(R.drawable.selected_icon);
                    for (int i=0;i<mlist.size();i++) {
                        if (position != i) {
                            mlist.get(i).setCheck(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the three child views of one row so that binding skips the lookups.
         */
        private class ViewHolder {
            private ImageView wechat_cb;
            private TextView tv_meial_name;
            private TextView tv_price;

        }
    }
}
