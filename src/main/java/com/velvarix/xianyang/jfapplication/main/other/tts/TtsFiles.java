/*
 * Prepares on-disk storage for speech-synthesis model resources. getModelDir first tries a
 * baiduTTS directory under shared external storage, falls back to the app's own external files
 * directory, and creates whichever it picks through ensureDir. copyAsset streams a bundled asset
 * to a destination path, and skips existing files unless forced.
 */
package com.velvarix.xianyang.jfapplication.main.other.tts;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TtsFiles {
    private static final String SAMPLE_DIR_NAME = "baiduTTS";

    public static String getModelDir(Context context) {
        File f = Environment.getExternalStorageDirectory();
        String modelResDir = f.toString() + "/" + SAMPLE_DIR_NAME;
        // If the shared-storage directory can't be created, for example without write access, the
        // app-specific external directory of the same name is tried next.
        if (!ensureDir(modelResDir)) {
            modelResDir = context.getExternalFilesDir(SAMPLE_DIR_NAME)
                    .getAbsolutePath();
            if (!ensureDir(modelResDir)) {
                // Both locations failed, so an unchecked exception is thrown instead of returning
                // a path that can't hold files.
                throw new RuntimeException("create model resources dir failed :" + modelResDir);
            }
        }
        return modelResDir;
    }

    /**
     * Returns true when the path already exists or when mkdirs creates it along with any missing
     * parents. A plain file already at the path also counts as true.
     */
    public static boolean ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    public static void copyAsset(AssetManager assets, String sourceFilename, String destinationFilename, boolean force)
            throws IOException {

        File file = new File(destinationFilename);
        // Without force, an existing destination is left as is and nothing is copied. With force,
        // it is overwritten from the start.
        if (!force) {
            if (file.exists()) {
                return;
            }
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = assets.open(sourceFilename);
            outputStream = new FileOutputStream(destinationFilename);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop. A zero-length read writes
            // nothing.
            while ((len = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            // The nested finally still closes the input stream even when closing the output stream
            // throws.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
    }
}
