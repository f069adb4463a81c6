// Stand-in for ConvenientBanner's page view: an AndroidX ViewPager that also takes an old-support-library PageTransformer (ViewPagerTransforms 2.x).
package com.bigkoo.convenientbanner.view;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class CBLoopViewPager extends ViewPager {
    public CBLoopViewPager(Context context) {
        super(context);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, android.support.v4.view.ViewPager.PageTransformer transformer) {
        ViewPager.PageTransformer adapted = transformer == null ? null : transformer::transformPage;
        setPageTransformer(reverseDrawingOrder, adapted);
    }
}
