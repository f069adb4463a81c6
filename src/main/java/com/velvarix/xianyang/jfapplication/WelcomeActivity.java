/*
 * Serves as a start screen that, as soon as BaseActivity calls init, passes itself to
 * JFApplication.addActivity and opens HomeActivity with no delay.
 */
package com.velvarix.xianyang.jfapplication;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getResourcesId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        Log.e("WelcomeActivity","11111");
        PostRunnable();
    }

    public void PostRunnable() {
        // mContext is not declared here, so it comes from BaseActivity.
        Intent intent = new Intent(mContext, HomeActivity.class);
        startActivity(intent);
    }
}
