/*
 * Drives the home screen's update prompt against the shared test server. The setup seeds the
 * server's app record, and each test then starts HomeActivity and waits for the UpdateAppDialog.
 * It taps the dialog's confirm button and checks the DownloadAppService start that follows. The
 * static helpers find dialogs and views by type or text, and download() takes the next queued
 * service start. Each test therefore follows one order: prompt, confirm, an optional network
 * question, then the service start.
 */
package com.velvarix.xianyang.jfapplication.modules.checkupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvarix.xianyang.jfapplication.HomeActivity;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.widght.MsgDialog;
import com.velvarix.xianyang.jfapplication.widght.UpdateAppDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Each resume of the older home asks /appUp; a newer version is offered, and downloaded once the user agrees. */
public class UpdateCheckerTest extends JobSupport {

    /**
     * Runs before each test and before any screen starts, so the server already holds these values
     * when the home makes its first request.
     */
    @Before
    public void newerVersion() {
        // Storage permissions are granted up front, so any permission check on the download path
        // succeeds without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        olderSchool();
        // Both properties go into the record that app() returns; the forced test later reads the
        // description back from tv_update.
        app().addProperty("versionNo", "2");
        app().addProperty("versionDesc", "修复若干问题");
    }

    /**
     * Reaches the app record under olderAccount in the server state; tests add properties to it
     * before starting the home.
     */
    static JsonObject app() {
        return SERVER.state().getAsJsonObject("olderAccount").getAsJsonObject("app");
    }

    /** The showing dialog of that type (the home's other answers may open a dialog of their own meanwhile). */
    static Dialog shown(Class<? extends Dialog> type) {
        // latestDialog() is called first and its result is ignored. The scan then returns the
        // first dialog in ShadowDialog's shown list that has the requested type and is still
        // showing, or null if there is none.
        latestDialog();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    static Dialog update() {
        // The lambda can only report whether the dialog is there, so the dialog is looked up a
        // second time once it has appeared.
        waitUntil(() -> shown(UpdateAppDialog.class) != null);
        return shown(UpdateAppDialog.class);
    }

    static Intent download() {
        // Each call takes one queued service start, so a second call needs a second start; with
        // nothing queued the intent is null and the next line throws.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails the test if the started service is anything other than DownloadAppService.
        assertEquals(DownloadAppService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    @Test
    public void aForcedUpdateOnMobileDataAsksBeforeDownloading() {
        // With forceUp set, the prompt is expected to hide its cancel button.
        app().addProperty("forceUp", "true");
        start(HomeActivity.class);
        Dialog up = update();
        // A forced update gives the user no way to decline.
        assertEquals(View.GONE, up.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("修复若干问题", ((TextView) up.findViewById(R.id.tv_update)).getText().toString());
        // No network is set in this test, so the confirm is expected to ask about downloading off
        // WiFi before anything starts.
        click(up.findViewById(R.id.tv_ensure));
        Dialog ask = shown(MsgDialog.class);
        assertTrue(shownText(ask.getWindow().getDecorView()).contains("非WiFi"));
        // The question's confirm button is found by its text inside the dialog's window.
        click(button(ask.getWindow().getDecorView(), "确定"));
        // The service receives the package address in its url extra, ending with the server's file
        // path.
        assertTrue(download().getStringExtra("url").endsWith("files/app.apk"));
    }

    @Test
    public void anOptionalUpdateOnWifiDownloadsAtOnce() {
        // Making a connected WiFi network the active one lets the confirm skip the data question.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start(HomeActivity.class);
        Dialog up = update();
        // An optional update keeps the cancel button visible.
        assertEquals(View.VISIBLE, up.findViewById(R.id.tv_cancel).getVisibility());
        click(up.findViewById(R.id.tv_ensure));
        // The queued intent is replayed into a built service instance, since a service that was
        // only queued would never run. startCommand runs its start handling with flags 0 and start
        // id 1.
        Robolectric.buildService(DownloadAppService.class, download()).create().startCommand(0, 1);
        waitUntil(() -> { // the installer, opened with the downloaded file once it is saved
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) && "application/vnd.android.package-archive".equals(next.getType());
        });
    }

    /**
     * Searches depth-first from v and returns the first TextView whose text equals text exactly,
     * or null. Buttons match too, because they are TextView subclasses.
     */
    static View button(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = button(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
