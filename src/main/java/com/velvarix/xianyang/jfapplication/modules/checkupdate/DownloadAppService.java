/*
 * Started service that downloads the file at the given url on a background thread and writes it to
 * update.apk in the app's external files directory. Back on the main thread, it launches the
 * package installer on success. On failure, it shows a toast only when the request came from
 * settings. Each start stops itself with its own startId, so an earlier job finishing does not
 * stop the service while a later start is still running.
 */
package com.velvarix.xianyang.jfapplication.modules.checkupdate;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's APK (extra "url") into the app's files and opens the installer
 * with it; stops itself when done. Extra "isFromSettings": the user asked for the check, so a
 * failure is shown.
 */
public class DownloadAppService extends Service {

    /**
     * Posts results back to the main looper, where the toast and startActivity run.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A restarted or empty intent gives no url, and the service ends that start at once.
        final String url = intent == null ? null : intent.getStringExtra("url");
        final boolean isFromSettings = intent != null && intent.getBooleanExtra("isFromSettings", false);
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Network I/O cannot run on the main thread, so the whole download happens on a new plain
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every download writes the same file name, so a new download overwrites the
                // previous update.apk.
                final File apk = new File(getExternalFilesDir(null), "update.apk");
                boolean ok = false;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    // A status outside 200-299 leaves ok false, so the failure path runs without
                    // opening the file.
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        }
                        // Reached only when the 8192-byte chunk copy finished and both streams
                        // closed without throwing.
                        ok = true;
                    }
                } catch (Exception ignored) {
                }
                // Any exception in the request or the copy leaves ok false; the final copy is
                // needed because the posted Runnable reads it.
                final boolean done = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            install(apk);
                        } else if (isFromSettings) {
                            // The toast shows only for a check the user started; an automatic
                            // check fails silently.
                            ToastUtils.shortToast(DownloadAppService.this, "下载失败");
                        }
                        // Runs after either outcome, so this start always ends.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Exposes the file through the FileProvider whose authority is the package name plus
     * ".fileProvider". The read grant lets the installer open the content URI, and NEW_TASK is
     * required to start an activity from a Service context.
     */
    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
