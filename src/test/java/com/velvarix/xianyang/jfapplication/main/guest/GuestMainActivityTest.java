/*
 * Tests the guest screen's scan flow. guest() grants the camera, storage and phone-state
 * permissions, starts GuestMainActivity and taps ll_scan. Each test then supplies a scan result
 * through scanned and checks what follows.
 */
package com.velvarix.xianyang.jfapplication.main.guest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.main.home.activity.ScanCodePayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GuestMainActivityTest extends JobSupport {

    /**
     * Permissions are granted before the activity starts. The returned activity has already had
     * ll_scan tapped, so a test only has to supply the result.
     */
    public static GuestMainActivity guest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        GuestMainActivity a = start(GuestMainActivity.class);
        click(a.findViewById(R.id.ll_scan));
        return a;
    }

    @Test
    public void aMerchantScanOpensThePayment() {
        GuestMainActivity a = guest();
        assertTrue(shownText(a.findViewById(R.id.topbar)).contains("游客"));
        // A JSON code with cname and mid starts ScanCodePayActivity, with mid passed as the mid
        // extra and cname as body.
        scanned(a, "{\"cname\":\"第一食堂\",\"mid\":\"M001\"}");
        Intent pay = nextStarted(a);
        assertEquals(ScanCodePayActivity.class.getName() + " M001 第一食堂",
                pay.getComponent().getClassName() + " " + pay.getStringExtra("mid") + " " + pay.getStringExtra("body"));
    }

    @Test
    public void otherCodesAndBackingOutSaySo() {
        GuestMainActivity a = guest();
        // Plain text without merchant fields gives the missing-merchant toast. After a second tap,
        // a null result gives Cancelled.
        scanned(a, "hello");
        assertEquals("这个二维码没有商户信息哦，请重新扫码！", toastText());
        clickAgain(a.findViewById(R.id.ll_scan));
        scanned(a, null);
        assertEquals("Cancelled", toastText());
    }
}
