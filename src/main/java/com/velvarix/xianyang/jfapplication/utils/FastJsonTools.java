/*
 * Walks the bean's class chain from its own class up to, but not including, Object, and adds one
 * multipart form part per non-null instance field. Strings, numbers, booleans and chars go as
 * their string form. Anything else, such as a list or a nested bean, goes as Gson JSON.
 */
package com.velvarix.xianyang.jfapplication.utils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.finalteam.okhttpfinal.RequestParams;

/**
 * Turns a request bean into form fields: each non-null field (its own and its superclasses') under
 * its field name.
 */
public class FastJsonTools {

    private static final Gson GSON = new Gson();

    public static <T> RequestParams getPostRequestParams(T bean) {
        RequestParams params = new RequestParams();
        // Subclass fields are added before superclass fields. A field name declared at two levels
        // is added twice.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static and synthetic fields are skipped, so only the bean's own instance state
                // is sent.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value;
                try {
                    value = f.get(bean);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // Null fields are left out entirely rather than sent as empty values.
                if (value == null) {
                    continue;
                }
                boolean plain = value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean || value instanceof Character;
                params.addFormDataPart(f.getName(), plain ? String.valueOf(value) : GSON.toJson(value));
            }
        }
        return params;
    }
}
