/*
 * A Robolectric test that opens the custom scanner from the guest main screen's next started
 * intent. It then checks that the scanner view and torch button are visible, that two torch taps
 * swap its icon on and then off, and that the back button finishes the screen.
 */
package com.velvarix.xianyang.jfapplication.scaner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.main.guest.GuestMainActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CustomScannerActivityTest extends JobSupport {

    @Test
    public void theScannerOpensWithItsTorchButton() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CustomScannerActivity scanner = (CustomScannerActivity) follow(nextStarted(GuestMainActivityTest.guest()));
        ImageView torch = scanner.findViewById(R.id.top_mask);
        // VISIBLE is 0 while INVISIBLE (4) and GONE (8) are not, so the OR equals VISIBLE only
        // when both views are visible.
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.zxing_barcode_scanner).getVisibility() | torch.getVisibility());
        click(torch);
        assertEquals(R.mipmap.icon_open, shadowOf(torch.getDrawable()).getCreatedFromResId());
        click(torch);
        assertEquals(R.mipmap.flash_off, shadowOf(torch.getDrawable()).getCreatedFromResId());
        click(scanner.findViewById(R.id.ivLeft));
        assertTrue(scanner.isFinishing());
    }
}
