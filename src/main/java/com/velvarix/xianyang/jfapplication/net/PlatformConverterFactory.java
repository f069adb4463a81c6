/*
 * Supplies a Retrofit converter factory that leaves request bodies to other factories and turns
 * every response body into the requested type by reading a JSON envelope with a code field. A code
 * of 200 deserializes the whole body with Gson into that type. Any other code yields a
 * BaseResponse that carries the code and msg with null data. JSON that can't be parsed, or that
 * lacks a field it needs, becomes an ApiException, and the body is closed on every path.
 */
package com.velvarix.xianyang.jfapplication.net;

import android.util.Log;

import com.google.gson.Gson;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ProtocolException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PlatformConverterFactory extends Converter.Factory {
    public static PlatformConverterFactory create() {
        return new PlatformConverterFactory();
    }

    private static final int STATE_SUCC = 200;

    /**
     * Logs at error level in chunks of 2001 minus the tag length, so long texts print in full. For
     * example, tag "Net" gives 1998-character chunks, so a 4000-character text prints as 1998,
     * 1998 and 4.
     */
    public void e(String tag, String text) {

        int max_str_length = 2001 - tag.length();
        //超过长度时分段打印
        while (text.length() > max_str_length) {
            Log.e(tag, text.substring(0, max_str_length));
            text = text.substring(max_str_length);
        }
        //剩下的字符串
        Log.e(tag, text);

    }

    public PlatformConverterFactory() {
    }

    /**
     * The base implementation returns null, which makes Retrofit look to later factories for
     * request body conversion.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Accepts every response type, so factories registered after this one are never asked for
        // response converters.
        return new PlatformResponseConverter<>(type);
    }

    private class PlatformResponseConverter<T> implements Converter<ResponseBody, T> {
        /**
         * Keeps the full target type, generics included, so Gson can rebuild parameterized types
         * such as BaseResponse<List<X>>.
         */
        private Type mType;

        PlatformResponseConverter(Type type) {
            this.mType = type;
        }

        private T parser2(ResponseBody responseBody) throws IOException {
            try {
                String jdata = responseBody.string();
                JSONObject jdataO = new JSONObject(jdata);
                // The code field must be present and parse as an int. The raw body string is kept
                // so it can be deserialized again on success.
                int code = Integer.parseInt(jdataO.getString("code"));

                if (code == STATE_SUCC) {
                    return new Gson().fromJson(jdata, mType);
                } else if (code == 205) {
                    // The cast is unchecked, so callers receive this only if T is a BaseResponse
                    // type.
                    return (T) new BaseResponse<T>(code, jdataO.getString("msg"), null);
                } else {
                    return (T) new BaseResponse<T>(code, jdataO.getString("msg"), null);
                }
            } catch (JSONException e) {
                e.fillInStackTrace();
                // Any JSON failure, including a missing code or msg, is reported with code 0 and a
                // parse-error message.
                throw new ApiException(0, "数据解析异常");
            } finally {
                // Closes the body whether parsing succeeded or threw.
                responseBody.close();
            }
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            return parser2(value);
        }
    }
}
