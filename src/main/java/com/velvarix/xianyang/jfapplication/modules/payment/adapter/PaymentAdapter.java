/*
 * Builds one list row per SchoolPaylist entry and turns its pay items into item rows, totals and a
 * pay button. getView reuses rows through a ViewHolder kept in the view tag, rebuilds the item
 * rows inside linPayitem, and sums reductions, amounts already paid and amounts owed, formatting
 * each with StringUtils.fenToYuan. Items of project type "1" open DormarticleActivity when tapped.
 * Tapping pay on the first position with a positive owed total fills the shared chooseRoomEvent
 * and sends the "com.showPay.start" local broadcast carrying the total, that event and a title;
 * updateRoomChoose swaps the event that later clicks use.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import com.velvarix.xianyang.jfapplication.modules.payment.activity.DormarticleActivity;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.ChooseRoomEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.SchoolPayListItemCoreDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.SchoolPaylist;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.widght.PayDialog;

import java.util.ArrayList;

public class PaymentAdapter extends BaseAdapter {
    @BindView(R.id.select_add_rel)
    RelativeLayout selectAddRel;
    @BindView(R.id.dormarticle_add_rel)
    RelativeLayout dormarticleAddRel;
    private Context mcontext;
    private ArrayList<SchoolPaylist> mlistData;
    /**
     * Only assigned at its declaration, so it stays false and the apartment goods check in the pay
     * click applies whenever itemprice is 1.
     */
    private boolean isOlder = false;
    /**
     * Shared by every row; the pay click writes the task name and dormitory data into it just
     * before broadcasting, so it holds whatever the last click set.
     */
    private ChooseRoomEventDto chooseRoomEvent;
    private PayDialog payDialog;

    /**
     * The list is held by reference, so changes the caller makes to it show up on the next
     * getView, once the adapter is redrawn.
     */
    public PaymentAdapter(Context mcontext, ArrayList<SchoolPaylist> mlistData, ChooseRoomEventDto chooseRoomEvent) {
        super();
        this.mcontext = mcontext;
        this.mlistData = mlistData;
        this.chooseRoomEvent = chooseRoomEvent;
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public Object getItem(int position) {
        return mlistData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    /**
     * The click listeners read this field at click time rather than capturing it, so rows that are
     * already drawn pick up the new event without being rebound.
     */
    public void updateRoomChoose(ChooseRoomEventDto chooseRoomEvent) {
        this.chooseRoomEvent = chooseRoomEvent;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when there is no view to reuse; a reused
        // view brings back its holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.adapter_home_payment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The task name comes from the first pay item, with a default label when that item's name
        // is null; it is only set when the entry has at least one pay item.
        if (mlistData.get(i).getPay() != null && mlistData.get(i).getPay().size() > 0) {
            holder.tvTaskname.setText(mlistData.get(i).getPay().get(0).getTaskname() == null ? "年度学杂费" : mlistData.get(i).getPay().get(0).getTaskname());
        }

        int breaks, totalprice;
        //显示需缴纳的项目
        if (mlistData.get(i).getPay() != null && mlistData.get(i).getPay().size() > 0) {
            final ArrayList<SchoolPayListItemCoreDto> payitemlist = mlistData.get(i).getPay();
            // A reused row still holds the item views added for its earlier position, so they are
            // cleared first; otherwise item rows would pile up on every redraw.
            holder.linPayitem.removeAllViews();
            for (int k = 0; k < payitemlist.size(); k++) {
                View viewitem = LayoutInflater.from(mcontext).inflate(R.layout.item_payment, null);
                TextView title = viewitem.findViewById(R.id.tv_tention);
                TextView content = viewitem.findViewById(R.id.tv_tuition);
                title.setText(payitemlist.get(k).getProjectname());
                content.setText("￥" + StringUtils.fenToYuan(Integer.valueOf(payitemlist.get(k).getPayable())));

                holder.linPayitem.addView(viewitem);
                //项目类型为1时，点击进入公寓物品选择
                if (payitemlist.get(k) != null && payitemlist.get(k).getProjecttype() != null && payitemlist.get(k).getProjecttype().equals("1")) {
                    Drawable image = ContextCompat.getDrawable(mcontext, R.mipmap.btn_next);
                    image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                    //绘制缴纳信息中的icon
                    content.setCompoundDrawables(null, null, image, null);
                    content.setCompoundDrawablePadding(10);
                    // Copied into a final local so the click listener can use the loop index it
                    // was created for.
                    final int finalK = k;
                    viewitem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent roomIntent = new Intent();
                            roomIntent.setClass(mcontext, DormarticleActivity.class);
                            roomIntent.putParcelableArrayListExtra("chooseResult", payitemlist.get(finalK).getProjectnamelist());
                            roomIntent.putExtra("projectname", payitemlist.get(finalK).getProjectname());
                            roomIntent.putExtra("taskname", mlistData.get(i).getPay().get(0).getTaskname());
                            // The context passed in need not be an Activity, and starting an
                            // activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            roomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mcontext.startActivity(roomIntent);
                        }
                    });
                }
            }
        }

        //计算贷款与减免
        if (mlistData.get(i).getPay() != null && mlistData.get(i).getPay().size() > 0) {
            // Both branches add getBreaks and getRealbreaks for every item; only items named "学费"
            // also fill the two loan fields. Example: tuition breaks 500 and realbreaks 0 plus
            // another item with breaks 200 gives breaks 700, shown as fenToYuan(700).
            breaks = 0;
            for (int j = 0; j < mlistData.get(i).getPay().size(); j++) {
                if (mlistData.get(i).getPay().get(j).getProjectname().equals("学费")) {
                    // A zero loan leaves the loan text untouched, so it keeps whatever the layout
                    // or an earlier binding put there.
                    if (mlistData.get(i).getPay().get(j).getLoan() != 0) {
                        if (Integer.valueOf(mlistData.get(i).getPay().get(j).getLoan()) != 0) {
                            holder.tv_loanwj.setText("￥" + StringUtils.fenToYuan(Integer.valueOf(mlistData.get(i).getPay().get(j).getLoan())));
                        } else {
                            holder.tv_loanwj.setText(StringUtils.fenToYuan(Integer.valueOf(mlistData.get(i).getPay().get(j).getLoan())));
                        }
                    }
                    if (mlistData.get(i).getPay().get(j).getInloan() != 0) {
                        if (Integer.valueOf(mlistData.get(i).getPay().get(j).getInloan()) != 0) {
                            holder.tvLoan.setText("￥" + StringUtils.fenToYuan(Integer.valueOf(mlistData.get(i).getPay().get(j).getInloan())));
                        } else {
                            holder.tvLoan.setText(StringUtils.fenToYuan(Integer.valueOf(mlistData.get(i).getPay().get(j).getInloan())));
                        }
                    }
                    if (mlistData.get(i).getPay().get(j).getBreaks() != 0 && Integer.valueOf(mlistData.get(i).getPay().get(j).getBreaks()) != 0) {
                        breaks += Integer.valueOf(mlistData.get(i).getPay().get(j).getBreaks());
                    }
                    if (mlistData.get(i).getPay().get(j).getRealbreaks() != 0 && Integer.valueOf(mlistData.get(i).getPay().get(j).getRealbreaks()) != 0) {
                        breaks += Integer.valueOf(mlistData.get(i).getPay().get(j).getRealbreaks());
                    }
                } else {
                    if (mlistData.get(i).getPay().get(j).getBreaks() != 0 && Integer.valueOf(mlistData.get(i).getPay().get(j).getBreaks()) != 0) {
                        breaks += Integer.valueOf(mlistData.get(i).getPay().get(j).getBreaks());
                    }
                    if (mlistData.get(i).getPay().get(j).getRealbreaks() != 0 && Integer.valueOf(mlistData.get(i).getPay().get(j).getRealbreaks()) != 0) {
                        breaks += Integer.valueOf(mlistData.get(i).getPay().get(j).getRealbreaks());
                    }
                }
            }
            // A total of zero is shown as a bare "0" without the currency sign.
            if (breaks != 0) {
                holder.tvJm.setText("￥" + StringUtils.fenToYuan(breaks));
            } else {
                holder.tvJm.setText("0");
            }
        }


        //已缴纳的学费  Aleadypay
        final ArrayList<SchoolPayListItemCoreDto> paylist = mlistData.get(i).getPay();
        // Each amount passes through a double and the compound += casts the running sum back to
        // int, so fractional parts are dropped; a null pay list skips the loop and shows "0".
        int aleadypay = 0;
        for (int k = 0; paylist != null && k < paylist.size(); k++) {
            double aleady = paylist.get(k).getAlreadypay();
            aleadypay += aleady;
        }
        if (aleadypay > 0) {
            holder.tvAleadypay.setText("￥" + StringUtils.fenToYuan(aleadypay));
        } else {
            holder.tvAleadypay.setText("0");
        }

        //待缴纳的
        totalprice = 0;
        // Owed amounts are added as they are, so the total can go negative. Example: owe 3000 and
        // -5000 gives -2000, which selects the refund message below.
        for (int x = 0; mlistData.get(i).getPay() != null && x < mlistData.get(i).getPay().size(); x++) {
            totalprice += mlistData.get(i).getPay().get(x).getOwe();
        }
        // 设置待缴费
        holder.tvDj.setText("￥" + StringUtils.fenToYuan(totalprice));

        final int finalTotalprice = totalprice;

        // 显示缴费
        String room = holder.tvChooseroom.getText().toString();
        // Negative and zero totals get a grey button with a no-payment message; a positive total
        // is orange only at position 0 and grey at later positions, matching the click rule that
        // only the first entry may be paid.
        if (finalTotalprice < 0) {
            holder.pay.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.shape_bg_btn_grey_10));
            holder.pay.setClickable(false);
            holder.pay.setText("无需缴费，请去财务室退费");
        } else if (finalTotalprice == 0) {
            holder.pay.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.shape_bg_btn_grey_10));
            holder.pay.setClickable(false);
            holder.pay.setText("无需缴费");
        } else if (i == 0) {
            holder.pay.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.shape_bg_btn_orange_10));
            holder.pay.setText("立即缴费");
        } else {
            holder.pay.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.shape_bg_btn_grey_10));
            holder.pay.setText("立即缴费");
        }

        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any position other than 0 only shows a toast asking for the first year to be
                // paid.
                if (i != 0) {
                    ToastUtils.shortToast(mcontext, "请缴完第一年度的费用，再次进行本年度缴费");
                    return;
                } else {
                    //选择房间交学费
                    if (finalTotalprice > 0) {
                        boolean hasRoomGoods = false;
                        chooseRoomEvent.setTaskname(mlistData.get(i).getPay().get(0).getTaskname());
                        // hasRoomGoods becomes true only when the entry has room info whose
                        // dormitory data carries a nonzero item id.
                        if (mlistData.get(i).getRoomInfo() != null && mlistData.get(i).getRoomInfo().getDormaticalDto() != null) {
                            chooseRoomEvent.setDormaticalDto(mlistData.get(i).getRoomInfo().getDormaticalDto());
                            if (mlistData.get(i).getRoomInfo().getDormaticalDto() != null &&
                                    mlistData.get(i).getRoomInfo().getDormaticalDto().getItemid() != 0) {
                                hasRoomGoods = true;
                            }
                        }
                        String titlename = "";

                        final ArrayList<SchoolPayListItemCoreDto> paylists = mlistData.get(i).getPay();
                        // Projects whose paid amount is below the payable amount are joined into
                        // the title, each followed by "，". Example: tuition paid 0 of 5000 and
                        // lodging fully paid gives "学费，".
                        for (int k = 0; k < paylists.size(); k++) {
                            //未缴清的项目加入缴费标题
                            if (Integer.valueOf(paylist.get(k).getAlreadypay()) < Integer.valueOf(paylist.get(k).getPayable())) {
                                titlename += paylist.get(k).getProjectname() + "，";
                            }
                        }
                        //房间物品的信息
                        if (!isOlder && mlistData.get(i).getItemprice() == 1) {
                            if (!hasRoomGoods) {
                                ToastUtils.shortToast(mcontext, "请选择公寓物品");
                                return;
                            } else {
                                titlename += "公寓物品费";
                            }
                        }

                        // Receivers for "com.showPay.start" registered with LocalBroadcastManager
                        // in this process get the total converted by fenToYuanNotHasQFW, the
                        // chooseRoomEvent and the title.
                        LocalBroadcastManager lbm;
                        Intent intent;
                        lbm = LocalBroadcastManager.getInstance(mcontext);
                        intent = new Intent("com.showPay.start");
                        intent.putExtra("finaltotalprice", StringUtils.fenToYuanNotHasQFW(finalTotalprice));
                        intent.putExtra("chooseRoomEvent", chooseRoomEvent);
                        intent.putExtra("paytitle", titlename);
                        lbm.sendBroadcast(intent);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Holds one row's child views; ButterKnife.bind in the constructor fills the fields by id, and
     * the holder lives in the row view's tag for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.tv_chooseroom)
        TextView tvChooseroom;
        @BindView(R.id.select_add_rel)
        RelativeLayout selectAddRel;
        @BindView(R.id.tv_choosegoods)
        TextView tvChoosegoods;
        @BindView(R.id.dormarticle_add_rel)
        RelativeLayout dormarticleAddRel;
        @BindView(R.id.tv_dj)
        TextView tvDj;
        @BindView(R.id.pay)
        TextView pay;
        @BindView(R.id.tv_taskname)
        TextView tvTaskname;
        @BindView(R.id.tv_loan)
        TextView tvLoan;
        @BindView(R.id.tv_jm)
        TextView tvJm;
        @BindView(R.id.tv_loanwj)
        TextView tv_loanwj;
        @BindView(R.id.lin_payitem)
        LinearLayout linPayitem;
        @BindView(R.id.tv_aleadypay)
        TextView tvAleadypay;
        @BindView(R.id.tv_ts)
        TextView tvNotify;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
