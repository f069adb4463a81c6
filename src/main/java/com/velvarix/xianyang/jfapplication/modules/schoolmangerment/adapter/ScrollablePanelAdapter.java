/*
 * Feeds a two-dimensional scrolling grid through PanelAdapter, with row 0 and column 0 reserved
 * for headers. getItemViewType sorts each cell into corner, row header, column header or body by
 * its position. onCreateViewHolder then inflates the layout for that type, and onBindViewHolder
 * casts the holder back and fills it. Row headers come from roomInfoList, column headers from
 * dateInfoList and body cells from ordersList, each read at the position minus one to step past
 * the header. The constructor supplies all three lists, and their sizes set the grid size through
 * getRowCount and getColumnCount.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.ContentInfo;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.HorizentalTitleInfo;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.RoomInfo;
import com.velvarix.xianyang.jfapplication.widght.srcollpanel.PanelAdapter;

import java.util.ArrayList;

public class ScrollablePanelAdapter extends PanelAdapter {
    private Context context;
    /**
     * The four view-type codes returned by getItemViewType; onCreateViewHolder picks a layout and
     * onBindViewHolder picks a cast by the same code, so each code must stay paired with one
     * holder class.
     */
    private static final int VERTICAL_TITLE_TYPE = 0; //房间信息
    private static final int HORIZENTAL_TITLE_TYPE = 1; //日期信息
    private static final int CONTENT_TYPE = 2; //订单信息
    private static final int TITLE_TYPE = 4; //标题信息
    private ArrayList<RoomInfo> roomInfoList = new ArrayList<>();
    private ArrayList<HorizentalTitleInfo> dateInfoList = new ArrayList<>();
    /**
     * Indexed as ordersList.get(row - 1).get(column - 1), so it needs one inner list per
     * roomInfoList entry, each with at least dateInfoList.size() items.
     */
    private ArrayList<ArrayList<ContentInfo>> ordersList = new ArrayList<>();

    /**
     * Stores the caller's lists themselves rather than copies, replacing the empty defaults above,
     * so the adapter and caller share the same list objects.
     */
    public ScrollablePanelAdapter(Context context, ArrayList<RoomInfo> roomInfoList,
                                  ArrayList<HorizentalTitleInfo> dateInfoList, ArrayList<ArrayList<ContentInfo>> ordersList) {
        this.context = context;
        this.roomInfoList = roomInfoList;
        this.dateInfoList = dateInfoList;
        this.ordersList = ordersList;
    }

    @Override
    public int getRowCount() {
        // Row 0 is the header row, so 3 rooms give 4 rows, with rooms in rows 1 to 3.
        return roomInfoList.size() + 1;//多一个标题
    }

    @Override
    public int getColumnCount() {
        // Column 0 holds the row headers, so 5 date entries give 6 columns.
        return dateInfoList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The type is recomputed from the position, so the casts below hold only if this holder
        // was built by onCreateViewHolder for the same position type.
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case VERTICAL_TITLE_TYPE:
                //设置房间信息
                setRoomView(row, (RoomViewHolder) holder);
                break;
            // The corner cell is not bound at all; it shows whatever its inflated layout contains.
            case TITLE_TYPE:
                //设置标题信息,这行代码可以不写
                break;
            case HORIZENTAL_TITLE_TYPE:
                //设置日期布局信息
                setDateView(column, (DateViewHolder) holder);
                break;
            case CONTENT_TYPE:
                //设置订单布局信息
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
            // getItemViewType returns only the four codes above, so this branch treats any other
            // code as a body cell.
            default:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
        }


    }

    @Override
    public int getItemViewType(int row, int column) {
        // The corner test must come first, or (0,0) would fall into the column-0 branch; for
        // example (0,0) is TITLE_TYPE, (2,0) VERTICAL_TITLE_TYPE, (0,3) HORIZENTAL_TITLE_TYPE and
        // (2,3) CONTENT_TYPE.
        if (column == 0 && row == 0) {
            return TITLE_TYPE;
        } else if (column == 0) {
            return VERTICAL_TITLE_TYPE;//竖的title
        } else if (row == 0) {
            return HORIZENTAL_TITLE_TYPE;//横的title
        } else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TITLE_TYPE:
                // Inflating with attachToRoot false returns the item view unattached, leaving the
                // parent to add it.
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title, parent, false));
                break;
            case VERTICAL_TITLE_TYPE:
                holder = new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_room_info, parent, false));
                break;
            case HORIZENTAL_TITLE_TYPE:
                holder = new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_date_info, parent, false));
                break;
            case CONTENT_TYPE:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_order_info, parent, false));
                break;
            // Unknown codes get the same layout and holder as body cells, matching the default
            // branch in onBindViewHolder.
            default:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_order_info, parent, false));

        }
        return holder;
    }


    /**
     * 填充日期数据
     *
     * @param pos
     * @param viewHolder
     */
    private void setDateView(int pos, DateViewHolder viewHolder) {
        // pos is the column index, so column 1 reads dateInfoList.get(0); a null entry leaves the
        // TextView's text unchanged.
        HorizentalTitleInfo horizentalTitleInfo = dateInfoList.get(pos - 1);
        if (horizentalTitleInfo != null && pos > 0) {
            viewHolder.horizentaltitle.setText(horizentalTitleInfo.getTitlename());
        }
    }

    /**
     * 填充房间数据
     *
     * @param pos
     * @param viewHolder
     */
    private void setRoomView(int pos, RoomViewHolder viewHolder) {
        // pos is the row index, so row 3 reads roomInfoList.get(2); a null entry leaves the
        // TextView's text unchanged.
        RoomInfo roomInfo = roomInfoList.get(pos - 1);
        if (roomInfo != null && pos > 0) {
            viewHolder.verticalTitle.setText(roomInfo.getRoomName());
        }
    }

    /**
     * 填充订单数据
     *
     * @param row
     * @param column
     * @param viewHolder
     */
    private void setOrderView(int row, int column, OrderViewHolder viewHolder) {
        // Both indexes drop the header offset, so cell (2,3) reads ordersList.get(1).get(2).
        ContentInfo contentInfo = ordersList.get(row - 1).get(column - 1);
        if (contentInfo != null) {
            // Status 0 selects the bg_item background and status 1 selects bg_item_pink; a null
            // entry or any other status leaves the holder's text and background as they were.
            if (contentInfo.getStatus() == 0) {
                viewHolder.view.setBackgroundResource(R.drawable.bg_item);
                viewHolder.tv_content.setText(contentInfo.getContent());
            } else if (contentInfo.getStatus() == 1) {
                viewHolder.tv_content.setText(contentInfo.getContent());
                viewHolder.view.setBackgroundResource(R.drawable.bg_item_pink);
            }
        }

    }

    /**
     * Holder for the corner cell; it looks up the title TextView, though onBindViewHolder never
     * writes to it.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    private static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView horizentaltitle;

        public DateViewHolder(View itemView) {
            super(itemView);
            horizentaltitle = (TextView) itemView.findViewById(R.id.tv_horzental_title);

        }
    }

    private static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView verticalTitle;

        public RoomViewHolder(View itemView) {
            super(itemView);
            verticalTitle = (TextView) itemView.findViewById(R.id.tv_vertical_title);
        }
    }

    /**
     * Keeps the root item view so setOrderView can swap its background, plus the TextView for the
     * cell text.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tv_content;

        public OrderViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


}
