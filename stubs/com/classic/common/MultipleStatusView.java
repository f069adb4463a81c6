// Stand-in for MultipleStatusView: shows its content children, or one status text for loading / empty / error / no network.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private TextView statusView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each state here shows one fixed text in a single TextView; the library shows its own status
     * layouts instead.
     */
    private void show(String status) {
        if (statusView == null && status != null) {
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusView) child.setVisibility(status == null ? VISIBLE : GONE);
        }
        if (statusView != null) {
            statusView.setText(status);
            statusView.setVisibility(status == null ? GONE : VISIBLE);
        }
    }

    /** Shows the content. */
    public void showContent() {
        show(null);
    }

    /** Shows the empty state. */
    public void showEmpty() {
        show("暂无数据");
    }

    /** Shows the error state. */
    public void showError() {
        show("加载失败");
    }

    /** Shows the loading state. */
    public void showLoading() {
        show("加载中…");
    }

    /** Shows the no-network state. */
    public void showNoNetwork() {
        show("网络连接失败");
    }
}
