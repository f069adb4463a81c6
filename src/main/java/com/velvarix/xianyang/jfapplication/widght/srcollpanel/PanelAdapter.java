/*
 * Abstract grid adapter where subclasses supply row and column counts, create holders per view
 * type and bind a holder to a cell.
 */
package com.velvarix.xianyang.jfapplication.widght.srcollpanel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int itemViewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);

    /**
     * By default every cell uses view type 0.
     */
    public int getItemViewType(int row, int column) {
        return 0;
    }

}
