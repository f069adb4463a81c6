/*
 * Shows a centered dialog that lists payment records and sends a printable receipt for any one of
 * them to the server. The adapter reads the caller's list directly. It uses the list to fill each
 * row with the pay time, an amount and a print button. Tapping print builds a receipt string from
 * that record and passes it to requestPrint, which posts it with sn to the "/findprint" endpoint.
 * A progress dialog covers the request, and a toast reports the outcome. The progress dialog is
 * shown and dismissed only while this dialog itself is showing.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.PrinterRequest;
import com.velvarix.xianyang.jfapplication.modules.user.bean.TicketPrinterDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.DisplayUtil;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.util.ArrayList;

public class PrintDialog extends Dialog {
    private Context context;
    /**
     * Copied into every PrinterRequest through setSn; set once in the constructor and never
     * changed.
     */
    private String sn;
    private int w;
    private int h;
    /**
     * Created lazily on the first showLoadDialog call and reused for every later request.
     */
    private CustomProgressDialog loadDialog;
    private NoScrollListView nlv_printlist;
    /**
     * Kept by reference, not copied. getCount calls list.size(), so the list must not be null once
     * the list view is bound.
     */
    private ArrayList<TicketPrinterDto> list;

    public PrintDialog(Context context, String sn, ArrayList<TicketPrinterDto> list) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.sn = sn;
        // Must run before setContentView in onCreate, because Android rejects window feature
        // requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimationStylePopup);
        window.setGravity(Gravity.CENTER);
        //设置宽高
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = DisplayUtil.dip2px(context, 450);
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so the list view and adapter are bound only then, not
        // in the constructor.
        setContentView(R.layout.print_payment);
        initview();
    }

    private void initview() {
        nlv_printlist = (NoScrollListView) findViewById(R.id.nlv_printlist);
        nlv_printlist.setAdapter(new PrintAdapter());
    }

    /**
     * Wraps sn and the receipt text in a PrinterRequest. FastJsonTools turns it into post
     * parameters, which go to the base URL that AppUtils resolves for this context plus
     * "/findprint".
     */
    private void requestPrint(String content) {
        PrinterRequest printer = new PrinterRequest();
        printer.setSn(sn);
        printer.setContent(content);
        HttpRequest.post(AppUtils.getAppBaseUrl(context) + "/findprint", FastJsonTools.getPostRequestParams(printer), new BaseHttpRequestCallback<BaseResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
                // Non-cancelable, so the user cannot dismiss the loader while the request is in
                // flight.
                showLoadDialog("正在提交打印申请", false);
            }

            @Override
            protected void onSuccess(BaseResultDto baseResultDto) {
                super.onSuccess(baseResultDto);
                dismissDialog();
                // A null result only closes the loader with no toast. Status 0 counts as success,
                // and any other status shows the failure toast.
                if (baseResultDto != null) {
                    if (baseResultDto.getStatus() == 0) {
                        ToastUtils.shortToast(context, "打印请求成功，请稍后");
                    } else {
                        ToastUtils.shortToast(context, "打印请求失败，请重试");
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.shortToast(context, "打印请求失败，请重试");
            }
        });
    }

    /*
     * 打开进度条
     */
    public void showLoadDialog(String message, boolean cancelable) {
        // Does nothing unless this dialog is visible. The first call creates and shows the loader;
        // later calls reshow it only if it is hidden and reapply the cancelable flag.
        if (isShowing()) {
            if (loadDialog == null) {
                loadDialog = CustomProgressDialog.createDialog(context);
                loadDialog.setCancelable(cancelable);
                loadDialog.show();
            } else if (!loadDialog.isShowing()) {
                loadDialog.show();
                loadDialog.setCancelable(cancelable);
            }
        }
    }

    /*
     * 关闭进度条
     */
    public void dismissDialog() {
        // Does nothing if this dialog is no longer showing, the loader was never created, or it is
        // already hidden.
        if (isShowing() && loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * adapter
     */
    private class PrintAdapter extends BaseAdapter {
        /**
         * One row per list entry. getItemId returns the position itself, so ids are not stable
         * across list changes.
         */
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard holder pattern: a row is inflated and its three text views are looked up
            // only when no recycled view is given, then cached in the view's tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_print, null);
                viewHolder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.mTv_money = (TextView) convertView.findViewById(R.id.tv_money);
                viewHolder.mTv_print = (TextView) convertView.findViewById(R.id.tv_print);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //设置数据
            viewHolder.mTv_time.setText(list.get(position).getPaytime());
            // A non-null alreadylearn selects the three-part record. The three decimal strings are
            // parsed and summed in one unit, e.g. "500000" + "120000" + "8000" gives 628000, which
            // fenToYuanNotHasQFW then formats. Each string must parse as an int or Integer.valueOf
            // throws.
            if (list.get(position).getAlreadylearn() != null) {//缴费信息
                int paytotal = Integer.valueOf(list.get(position).getAlreadylearn()) + Integer.valueOf(list.get(position).getAlreadydorm()) + Integer.valueOf(list.get(position).getAlreadyagent());
                viewHolder.mTv_money.setText("￥" + StringUtils.fenToYuanNotHasQFW(paytotal));
            } else {
                // Single-item records show only the aleadpay value, which must also be an int
                // string.
                viewHolder.mTv_money.setText("￥" + StringUtils.fenToYuanNotHasQFW(Integer.valueOf(list.get(position).getAleadpay())));
            }

            // A new listener is attached on every getView call, so a recycled row prints the
            // record at its current position, captured through the final parameter.
            viewHolder.mTv_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = "";//打印内容
                    // The receipt layout is chosen by learnname being non-null, while the row
                    // amount above is chosen by alreadylearn. Lines are joined with <BR> tags
                    // inside one string sent as the content.
                    if (list.get(position).getLearnname() != null) {//缴费信息
                        content = "<CB>APP在线缴费凭条</CB><BR>";
                        content = content + "--------------------------------<BR>";
                        content = content + "支付单号： " + list.get(position).getOut_trade_no() + "<BR>";
                        content = content + "交易流水： " + list.get(position).getTicketno() + "<BR>";
                        content = content + "交易日期： " + list.get(position).getPaytime() + "<BR>";
                        content = content + "学校名称： " + list.get(position).getSchoolName() + "<BR>";
                        content = content + "姓    名： " + list.get(position).getName() + "<BR>";
                        content = content + "缴费年度： " + list.get(position).getYear() + "<BR>";
                        content = content + "院    系： " + list.get(position).getDepartments() + "<BR>";
                        content = content + "专    业： " + list.get(position).getProfessinal() + "<BR>";
                        content = content + "班    级： " + list.get(position).getClasss() + "<BR>";
                        content = content + "--------------------------------<BR>";
                        content = content + "缴费明细项      实缴金额<BR>";
                        // One line per fee part: name, padding spaces, then the amount. The
                        // spacing is fixed text, so long names shift the amount column.
                        content = content + list.get(position).getLearnname() + "            ￥" + StringUtils.fenToYuanNotHasQFW(Integer.valueOf(list.get(position).getAlreadylearn())) + "<BR>";
                        content = content + list.get(position).getDormname() + "          ￥" + StringUtils.fenToYuanNotHasQFW(Integer.valueOf(list.get(position).getAlreadydorm())) + "<BR>";
                        content = content + list.get(position).getDbname() + "          ￥" + StringUtils.fenToYuanNotHasQFW(Integer.valueOf(list.get(position).getAlreadyagent())) + "<BR>";
                        // Same three-value sum as the row display, so the printed total matches
                        // the amount shown in the list.
                        int total = Integer.valueOf(list.get(position).getAlreadylearn()) + Integer.valueOf(list.get(position).getAlreadydorm()) + Integer.valueOf(list.get(position).getAlreadyagent());
                        content = content + "合计：           ￥" + StringUtils.fenToYuanNotHasQFW(total) + "<BR><BR>";
                        content = content + "若发生交易异常 <BR>";
                        content = content + "请持本凭条以及有效身份证至财务处联系<BR>";

                    } else {
                        content = "<CB>APP在线缴费凭条</CB><BR>";
                        content = content + "--------------------------------<BR>";
                        content = content + "支付单号： " + list.get(position).getOut_trade_no() + "<BR>";
                        content = content + "交易流水： " + list.get(position).getTicketno() + "<BR>";
                        content = content + "交易日期： " + list.get(position).getPaytime() + "<BR>";
                        content = content + "学校名称： " + list.get(position).getSchoolName() + "<BR>";
                        content = content + "姓    名： " + list.get(position).getName() + "<BR>";
                        content = content + "缴费年度： " + list.get(position).getYear() + "<BR>";
                        content = content + "院    系： " + list.get(position).getDepartments() + "<BR>";
                        content = content + "专    业： " + list.get(position).getProfessinal() + "<BR>";
                        content = content + "班    级： " + list.get(position).getClasss() + "<BR>";
                        content = content + "--------------------------------<BR>";
                        content = content + "缴费明细项      实缴金额<BR>";
                        // Single-item receipts carry one detail line with projectname and aleadpay
                        // and no separate total line.
                        content = content + list.get(position).getProjectname() + "      ￥" + StringUtils.fenToYuanNotHasQFW(Integer.valueOf(list.get(position).getAleadpay())) + "<BR><BR>";
                        content = content + "若发生交易异常 <BR>";
                        content = content + "请持本凭条以及有效身份证至财务处联系<BR>";
                    }


                    // Each tap sends a separate request; nothing stops repeated taps on the same
                    // row.
                    requestPrint(content);

                }
            });
            return convertView;
        }

        /**
         * Holds the row's three views so getView skips findViewById for recycled rows.
         */
        private class ViewHolder {
            private TextView mTv_time;
            private TextView mTv_money;
            private TextView mTv_print;
        }
    }
}
