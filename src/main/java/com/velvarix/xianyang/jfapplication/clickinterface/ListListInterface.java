/*
 * Callback for a button inside a list row, given the clicked view and the row's position.
 */
package com.velvarix.xianyang.jfapplication.clickinterface;

import android.view.View;

public interface ListListInterface {

    void onBtnClick(View button ,int position);
}
