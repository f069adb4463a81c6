// Stand-in for okhttpfinal's BaseHttpRequestCallback<T>: the reply is parsed with Gson into T (taken from the subclass's type argument).
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;

public class BaseHttpRequestCallback<T> {
    /** No reply or an empty body. */
    public static final int ERROR_RESPONSE_NULL = 1001;
    /** The body is not the expected JSON. */
    public static final int ERROR_RESPONSE_JSON_EXCEPTION = 1002;
    /** The request could not be made (no network, bad address, timeout). */
    public static final int ERROR_RESPONSE_UNKNOWN = 1003;

    public void onStart() {
    }

    protected void onSuccess(Headers headers, T t) {
        onSuccess(t);
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    /** The T of this callback's class (String when it is not given). */
    Type resultType() {
        for (Class<?> c = getClass(); c != null && c != BaseHttpRequestCallback.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == BaseHttpRequestCallback.class) {
                Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : String.class;
            }
        }
        return String.class;
    }

    @SuppressWarnings("unchecked")
    void deliver(Headers headers, Object result) {
        onSuccess(headers, (T) result);
    }
}
