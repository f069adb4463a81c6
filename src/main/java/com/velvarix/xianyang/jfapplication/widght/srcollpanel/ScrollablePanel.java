/*
 * Lays out a grid of cells inside a horizontal scroll view, which itself sits inside a vertical
 * scroll view, so the table scrolls both ways. setPanelAdapter builds every cell up front: it asks
 * the adapter for a view type, creates a holder, binds it and adds its view row by row. Nothing is
 * recycled, so cell count sets memory use.
 */
package com.velvarix.xianyang.jfapplication.widght.srcollpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A table that scrolls both ways: getRowCount() rows of getColumnCount() cells, each cell made and
 * filled by the PanelAdapter.
 */
public class ScrollablePanel extends FrameLayout {

    /**
     * Vertical list of row layouts; the only child of the horizontal scroll view.
     */
    private final LinearLayout table;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView vertical = new ScrollView(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        // The table nests inside the horizontal scroller, which nests inside the vertical
        // scroller, so each axis has its own scroller.
        horizontal.addView(table);
        vertical.addView(horizontal);
        addView(vertical, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        // Clears old rows so a second adapter replaces the table rather than appending to it.
        table.removeAllViews();
        // The counts are re-read on each loop test. Zero rows or columns leave an empty table or
        // empty rows.
        for (int row = 0; row < panelAdapter.getRowCount(); row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < panelAdapter.getColumnCount(); column++) {
                // The row layout is passed as the parent, so the holder's layout params are built
                // against the row.
                RecyclerView.ViewHolder holder = panelAdapter.onCreateViewHolder(rowLayout, panelAdapter.getItemViewType(row, column));
                panelAdapter.onBindViewHolder(holder, row, column);
                // The cell is added after binding, so its content is set before it enters the row.
                rowLayout.addView(holder.itemView);
            }
            table.addView(rowLayout);
        }
    }
}
