package com.velvarix.xianyang.jfapplication.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small text badge on a tab (e.g. an unread count).
 */
public class BadgeView extends TextView {

    /**
     * The two- and three-argument constructors let it be inflated and styled from XML.
     */
    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
