/*
 * Adds a helper that takes colour resource ids instead of colour values for the selected and
 * unselected tab text.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Tab text colours given as colour resources.
 */
public class MyOnTransitionTextListener extends OnTransitionTextListener {

    public OnTransitionTextListener setColorId(Context context, int selectColorId, int unSelectColorId) {
        // ContextCompat resolves each id to a colour int for this context. setColor's own return
        // value is passed back so calls can be chained.
        return setColor(ContextCompat.getColor(context, selectColorId), ContextCompat.getColor(context, unSelectColorId));
    }
}
