/*
 * Reaches the feedback screen from a web page's JavaScript bridge. It then fills in a problem
 * type, a picture and a description, and checks what the server stored. The picture is a real PNG
 * written to the cache dir and returned as the picker's result. Tapping it afterwards opens a
 * preview that receives the file path. Camera and storage permissions are granted first.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.pick;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.other.PublicWebViewActivity;
import com.velvarix.xianyang.jfapplication.main.other.WebJsBridge;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class FeedBackActivityTest extends JobSupport {

    @Test
    public void theWebPageOpensItAndATypedProblemWithAPictureIsSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(1, "2019010101", "123456");
        PublicWebViewActivity web = start(PublicWebViewActivity.class,
                new Intent().putExtra("TYPE", 0).putExtra("key_title", "报修").putExtra("key_url", SERVER.baseUrl() + "files/news1.png"));
        ((WebJsBridge) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("Android")).go_feedback("");
        // Calling go_feedback on the bridge the WebView registered as Android, as the page's
        // script would, starts the feedback screen, which is followed here.
        FeedBackActivity fb = (FeedBackActivity) follow(nextStarted(web));
        // Opening the feedback screen finishes the web page.
        assertTrue(web.isFinishing());

        MaterialSpinner types = fb.findViewById(R.id.sp_type);
        // Waits for the three problem types to load; with no description, submit is then refused.
        waitUntil(() -> types.getItems().size() == 3);
        click(fb.findViewById(R.id.btn_submit));
        assertEquals("请输入问题描述", toastText());
        pick(types, "门锁故障");

        RecyclerView rv = fb.findViewById(R.id.rv);
        // The grid starts with a single child, and the first inner view of that child opens the
        // picker.
        waitUntil(() -> rv.getChildCount() == 1);
        click(((ViewGroup) rv.getChildAt(0)).getChildAt(0));
        Intent picker = nextStarted(fb);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lock.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 40 by 40 PNG is written so the screen receives an image file it can decode.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(fb).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // After the pick there are two children. The first is the picture, whose second inner view
        // becomes visible and whose tap opens the preview of this file.
        waitUntil(() -> rv.getChildCount() == 2);
        assertEquals(View.VISIBLE, ((ViewGroup) rv.getChildAt(0)).getChildAt(1).getVisibility());
        click(((ViewGroup) rv.getChildAt(0)).getChildAt(0));
        Intent show = nextStarted(fb);
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(f.getPath(), show.getStringExtra("path"));
        ImageShowActivity preview = (ImageShowActivity) follow(show);
        waitUntil(() -> ((android.widget.ImageView) preview.findViewById(R.id.image_view)).getDrawable() != null);

        type(fb, R.id.et_info, "宿舍门锁坏了");
        clickAgain(fb.findViewById(R.id.btn_submit));
        waitUntil(fb::isFinishing);
        assertEquals("提交成功！！！", toastText());
        JsonObject sent = SERVER.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        // The chosen type reaches the server as problemid 2, together with the user's identity and
        // exactly one image.
        assertEquals("2", sent.get("problemid").getAsString());
        assertEquals("610100200001010011", sent.get("identity").getAsString());
        assertEquals(1, sent.getAsJsonArray("images").size());
    }
}
