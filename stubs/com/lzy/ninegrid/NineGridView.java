// Stand-in for NineGridView: lays out up to nine pictures from its adapter in a 3-column grid (one picture at the single-image ratio).
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    private NineGridViewAdapter adapter;
    private float singleImageRatio = 1f;
    private final int spacing;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        if (infos == null) return;
        for (int i = 0; i < Math.min(9, infos.size()); i++) {
            final int index = i;
            ImageView cell = adapter.generateImageView(getContext());
            cell.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, adapter.getImageInfo()));
            addView(cell);
            // In this stub thumbnails load through the adapter's onDisplayImage, whereas
            // NineGridView loads them through the image loader set with its static setImageLoader.
            adapter.onDisplayImage(getContext(), cell, infos.get(i));
        }
    }

    public NineGridViewAdapter getAdapter() {
        return adapter;
    }

    private int columns() {
        int n = getChildCount();
        return n == 1 ? 1 : n == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        if (n == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int inner = width - getPaddingLeft() - getPaddingRight();
        int cols = columns();
        int rows = (n + cols - 1) / cols;
        // In this stub a single picture is half the inner width, whereas NineGridView sizes it
        // from its single-image size setting.
        int cell = n == 1 ? inner / 2 : (inner - spacing * 2) / 3;
        int cellH = n == 1 ? (int) (cell / singleImageRatio) : cell;
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * cellH + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % cols) * (child.getMeasuredWidth() + spacing);
            int top = getPaddingTop() + (i / cols) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
