// Stand-in for SImagePicker's picker screen: lets the system pick images, then returns their file paths (avatar mode: one square JPEG at the crop path).
package com.imnjh.imagepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_PICK_MODE = "pick_mode";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_CROP_FILE = "crop_file";
    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike SImagePicker's own album grid and crop screen, this stub hands the choice to the
        // system content picker. It returns cache copies of the picked files, or in avatar mode a
        // centre-cropped square JPEG of at most 800 px, with no crop step for the user.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            boolean avatar = getIntent().getIntExtra(EXTRA_PICK_MODE, 1) == 2;
            int max = avatar ? 1 : Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
            for (Uri uri : uris) {
                if (paths.size() >= max) break;
                String path = avatar ? crop(uri, getIntent().getStringExtra(EXTRA_CROP_FILE)) : copy(uri);
                if (path != null) paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION, paths));
        }
        finish();
    }

    private String copy(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(getCacheDir(), "picked_" + System.nanoTime() + ".img");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private String crop(Uri uri, String target) {
        Bitmap src;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            src = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        if (src == null) return null;
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        if (side > 800) square = Bitmap.createScaledBitmap(square, 800, 800, true);
        File out = target != null ? new File(target) : new File(getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
