// Stand-in for Matisse: the builder (obfuscated names as the callers use them) opens the system image picker; obtainPathResult reads the pick as file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static SelectionCreator current;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * mediaTypeExclusive is ignored here, while in Matisse it keeps a pick to one media type.
     */
    public SelectionCreator choose(Set<MimeType> types, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, types);
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) return paths;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        SelectionCreator spec = current;
        Context context = spec == null ? null : spec.activity.getApplicationContext();
        List<Uri> kept = new ArrayList<>();
        for (Uri uri : uris) {
            // Picks past maxSelectable are dropped here, when the result is read, while Matisse's
            // own gallery stops the user from selecting more.
            if (spec != null && paths.size() >= spec.maxSelectable) break;
            String path = context == null ? uri.getPath() : toPath(context, uri);
            if (path == null) continue;
            // Filters run only now, after the picker has returned, so a refused image is dropped
            // with a toast; Matisse applies them as each item is tapped.
            if (context != null && !accepted(context, spec, uri, path)) continue;
            kept.add(uri);
            paths.add(path);
        }
        // This is called once per read with what was kept, while Matisse calls it on each
        // selection change inside its gallery.
        if (spec != null && spec.selectedListener != null) spec.selectedListener.onSelected(kept, paths);
        return paths;
    }

    private static boolean accepted(Context context, SelectionCreator spec, Uri uri, String path) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String lower = path.toLowerCase();
            type = lower.endsWith(".gif") ? "image/gif" : lower.endsWith(".png") ? "image/png"
                    : lower.endsWith(".webp") ? "image/webp" : "image/jpeg";
        }
        Item item = new Item(uri, type, new File(path).length());
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(context, item);
            if (cause != null) {
                Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private static String toPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                String path = c.getString(0);
                if (new File(path).isFile()) return path;
            }
        } catch (Exception ignored) {
        }
        File out = new File(context.getCacheDir(), "matisse_" + System.nanoTime() + ".img");
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Called when the pick is read: the picked uris and their paths. */
    public interface OnSelectedListener {
        void onSelected(List<Uri> uriList, List<String> pathList);
    }

    /** Called when the "original image" check changes. */
    public interface OnCheckedListener {
        void onCheck(boolean isChecked);
    }

    public static final class SelectionCreator {
        final Activity activity;
        final Set<MimeType> types;
        final List<Filter> filters = new ArrayList<>();
        int maxSelectable = 1;
        OnSelectedListener selectedListener;

        SelectionCreator(Activity activity, Set<MimeType> types) {
            this.activity = activity;
            this.types = types;
        }

        /**
         * This setter ignores its argument, as do the others that only return this, so counting,
         * capture, grid, orientation, thumbnails, engine, toolbar, original size and the checked
         * listener have no effect, unlike in Matisse.
         */
        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator capture(boolean capture) {
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
            selectedListener = listener;
            return this;
        }

        public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
            return this;
        }

        public SelectionCreator maxOriginalSize(int size) {
            return this;
        }

        public SelectionCreator originalEnable(boolean enable) {
            return this;
        }

        public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
            return this;
        }

        /** Opens the system picker for the chosen image types. */
        public void forResult(int requestCode) {
            current = this;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            String[] mimes = new String[types.size()];
            int i = 0;
            for (MimeType t : types) mimes[i++] = t.mimeType;
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
