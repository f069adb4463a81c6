// Stand-in for aigestudio's DatePicker: a month grid; tapping a day reports it as "yyyy-M-d".
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

public class DatePicker extends LinearLayout {
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private OnDatePickedListener listener;
    private DPMode mode = DPMode.SINGLE;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** Shows the given month (1-12). */
    public void setDate(int year, int month) {
        removeAllViews();
        TextView title = cell(year + "-" + month);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int slot = 0; slot < offset + days; slot++) {
            if (slot % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int day = slot - offset + 1;
            TextView t = cell(day > 0 ? String.valueOf(day) : "");
            if (day > 0) {
                t.setOnClickListener(v -> {
                    if (listener != null) listener.onDatePicked(year + "-" + month + "-" + day);
                });
            }
            row.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (int rest = (offset + days) % 7; rest != 0 && rest < 7; rest++) {
            row.addView(cell(""), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /**
     * Nothing in this stub reads the stored mode, so any tapped day is reported to the listener;
     * in the library the mode decides how days are selected.
     */
    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }
}
