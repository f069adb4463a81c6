package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small string cache on disk (one file a key under the app's cache dir), kept across starts.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The result of mkdirs is not checked; if the dir is missing, writes are dropped.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        // The file name is the key's hashCode, so put and getAsString find the same file for equal
        // keys.
        File file = new File(dir, String.valueOf(key.hashCode()));
        try {
            // A null value removes the entry, so getAsString then gives null.
            if (value == null) {
                file.delete();
            } else {
                Files.write(file.toPath(), value.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ignored) {
        }
    }

    /** The value put under key, or null when there is none. */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void clear() {
        // listFiles gives null when the dir is missing; there is then nothing to clear.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
