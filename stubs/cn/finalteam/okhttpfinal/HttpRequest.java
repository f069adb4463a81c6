// Stand-in for okhttpfinal's HttpRequest: POST (form or multipart) and GET over OkHttp; callbacks on the main thread.
// When the system property jf.server is set, each request's scheme, host and port are replaced by it.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpRequest() {
    }

    public static <T> void post(String url, RequestParams params, BaseHttpRequestCallback<T> callback) {
        RequestBody body;
        if (params != null && !params.files.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] f : params.fields) mb.addFormDataPart(f[0], f[1]);
            for (Object[] f : params.files) {
                File file = (File) f[1];
                mb.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            if (params != null) for (String[] f : params.fields) fb.add(f[0], f[1]);
            body = fb.build();
        }
        execute(url, body, callback);
    }

    public static <T> void get(String url, BaseHttpRequestCallback<T> callback) {
        execute(url, null, callback);
    }

    /** The address a request goes to: url, with scheme, host and port from jf.server when that is set. */
    static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        // jf.server is read only by this stub; okhttpfinal sends each request to the url it is
        // given.
        String server = System.getProperty("jf.server");
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (parsed == null || base == null) return parsed;
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static <T> void execute(String url, RequestBody body, final BaseHttpRequestCallback<T> callback) {
        if (callback != null) callback.onStart();
        HttpUrl target = target(url);
        if (target == null) {
            fail(callback, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, "bad url: " + url);
            return;
        }
        Request.Builder rb = new Request.Builder().url(target);
        if (body != null) rb.post(body);
        CLIENT.newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        fail(callback, r.code(), r.message());
                        return;
                    }
                    String text = r.body() == null ? "" : r.body().string();
                    if (callback == null) return;
                    Type type = callback.resultType();
                    Object result;
                    if (type == String.class) {
                        result = text;
                    } else {
                        if (text.trim().isEmpty()) {
                            fail(callback, BaseHttpRequestCallback.ERROR_RESPONSE_NULL, "数据为空");
                            return;
                        }
                        try {
                            result = GSON.fromJson(text, type);
                        } catch (RuntimeException e) {
                            fail(callback, BaseHttpRequestCallback.ERROR_RESPONSE_JSON_EXCEPTION, "数据解析失败");
                            return;
                        }
                    }
                    final Object parsed = result;
                    MAIN.post(() -> callback.deliver(r.headers(), parsed));
                } catch (IOException e) {
                    fail(callback, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, "网络异常");
                }
            }
        });
    }

    private static void fail(BaseHttpRequestCallback<?> callback, int code, String msg) {
        if (callback != null) MAIN.post(() -> callback.onFailure(code, msg));
    }
}
