// Stand-in for shizhefei's Indicator: a row of tabs that shows one as selected.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {
    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** Makes the tab views. */
    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);
    }

    /** A tab was clicked. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Restyles a tab as it becomes selected (percent 1) or not (percent 0). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
