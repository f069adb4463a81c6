package com.velvarix.xianyang.jfapplication.widght;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change like an accordion: the leaving page folds to its right edge, the coming one unfolds
 * from its left edge.
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one position away are hidden, not scaled.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        // Restored, because a page hidden earlier can come back into range.
        page.setAlpha(1f);
        // Cancels the pager's own slide so the page stays put while it scales. For example,
        // position 0.5 gives -width/2.
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
