/*
 * Downsamples a photo in two decode passes. The first pass reads only the dimensions. The second
 * decodes at a power-of-two sample chosen so that neither side exceeds MAX_SIDE, then writes the
 * result as a JPEG at quality 80.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes a scaled-down JPEG copy of the photo file to newPath; returns newPath, or null when the
     * photo can't be read or written.
     */
    public static String saveBitmapToFile(File file, String newPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        // Doubles until both sides fit. For a 4000x3000 photo, a sample of 2 still leaves 2000,
        // and 4 gives 1000x750, so the sample is 4. For an unreadable file the bounds are not
        // positive, so the loop ends at 1 and the next decode returns null.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(newPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return newPath;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and on failure, so the pixel memory is released either way; the
            // bitmap must not be used after this.
            bitmap.recycle();
        }
    }
}
