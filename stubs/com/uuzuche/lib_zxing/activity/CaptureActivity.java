// Stand-in for lib_zxing's CaptureActivity: scans one code with the camera (zxing-android-embedded) and returns it as result_type 1 / result_string.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CaptureActivity extends Activity {
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        // Only a decoded code ever sets a result here, while the library's activity also answers
        // with result_type 2 when decoding fails.
        barcodeView.decodeSingle(result -> {
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result.getText());
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
