/*
 * Runs a full-screen, portrait barcode scanner built on ZXing's DecoratedBarcodeView. A
 * CaptureManager does the decoding and is forwarded the activity's resume, pause, destroy and
 * save-state calls. A flash toggle image is hidden on devices without a camera flash. The torch
 * listener callbacks keep torchOn in step with the real torch, so btn knows which way to switch.
 * The back icon finishes the activity.
 */
package com.velvarix.xianyang.jfapplication.scaner;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvarix.xianyang.jfapplication.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScannerActivity extends Activity implements DecoratedBarcodeView.TorchListener {
    private DecoratedBarcodeView barcodeView;

    private ImageView flashButton;
    private CaptureManager captureManager;
    /**
     * True means the torch is off and the next btn tap turns it on; onTorchOn and onTorchOff flip
     * it.
     */
    boolean torchOn = true;

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_scaner_code);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);

        flashButton =  findViewById(R.id.top_mask);
        if (!hasFlash()) {
            flashButton.setVisibility(View.GONE);
        }

        // initializeFromIntent reads scan settings from the launching intent and any saved state,
        // so it must run before decode starts scanning.
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomScannerActivity.this.finish();
            }
        });

    }


    /**
     * Takes a View so it can serve as a click handler. The icon changes at once, but torchOn only
     * changes when the torch listener fires.
     */
    public void btn(View view) {
        if (torchOn){
            barcodeView.setTorchOn();
            flashButton.setImageResource(R.mipmap.icon_open);
        }else{
            flashButton.setImageResource(R.mipmap.flash_off);
            barcodeView.setTorchOff();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the scanner view first; the activity's default handling runs only when the
        // view does not consume them.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the manager stop and restart the camera with the
        // activity.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager keep its own state across recreation, matching initializeFromIntent in
        // onCreate.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOff() {
        torchOn = true;
    }

    @Override
    public void onTorchOn() {
        torchOn = false;

    }
}
