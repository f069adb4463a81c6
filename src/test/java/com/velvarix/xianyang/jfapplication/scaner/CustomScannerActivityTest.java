package com.velvarix.xianyang.jfapplication.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.guest.GuestMainActivity;
import com.velvarix.xianyang.jfapplication.main.guest.GuestMainActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CustomScannerActivityTest extends JobSupport {

    static int shown(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theScannerOpensWithItsTorchButton() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        GuestMainActivity guest = GuestMainActivityTest.guest();
        click(guest.findViewById(R.id.ll_scan));
        CustomScannerActivity scanner = (CustomScannerActivity) follow(nextStarted(guest));
        ImageView torch = scanner.findViewById(R.id.top_mask);
        assertEquals(View.VISIBLE, torch.getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.zxing_barcode_scanner).getVisibility());
        click(torch);
        assertEquals(R.mipmap.icon_open, shown(torch));
        click(torch);
        assertEquals(R.mipmap.flash_off, shown(torch));
        click(scanner.findViewById(R.id.ivLeft));
        assertTrue(scanner.isFinishing());
    }
}
