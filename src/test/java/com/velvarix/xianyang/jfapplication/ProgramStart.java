/*
 * Drives the app without asserting anything. The single method starts a JfServer and publishes its
 * address in the jf.server system property, then walks through up to six screens. For each screen
 * it builds the activity from an Intent, lets the main looper run, and dumps the screen through
 * show, which prints visible texts and saves PNGs. It then feeds ids from start.clicks through
 * find until one of them starts another activity. The click index is shared across screens, so the
 * comma list is used up in order over the whole run, and the server is stopped in finally on any
 * outcome.
 */
package com.velvarix.xianyang.jfapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jfserver.JfServer;

/**
 * The start command (README): starts the server stand-in, points the app at it (jf.server), launches an activity in
 * Robolectric as the launcher would (default: the manifest's launcher activity), clicks the views named in
 * -Dstart.clicks, follows the screens it opens, prints the texts on screen and saves a PNG of each screen in out/.
 * Not a test: surefire runs it only when named (-Dtest=ProgramStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        JfServer server = new JfServer();
        // start.port defaults to 0, and the string server.start returns becomes jf.server; it is
        // set before the first activity is built.
        System.setProperty("jf.server", server.start(Integer.getInteger("start.port", 0)));
        try {
            String name = System.getProperty("start.activity", ""), app = "com.velvarix.xianyang.jfapplication";
            // With no start.activity the package's launch intent is used. A name that does not
            // start with com. is taken as relative to the package, so WelcomeActivity becomes
            // com.velvarix.xianyang.jfapplication.WelcomeActivity.
            Intent intent = name.isEmpty() ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app)
                    : new Intent().setClassName(app, name.startsWith("com.") ? name : app + "." + name);
            // start.extras is a comma list of key=value pairs split at the first '=', so a=b=c
            // gives key a and value b=c. Entries without '=' are skipped, including the empty
            // default, and every value is put as a String extra.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
            String[] clicks = System.getProperty("start.clicks", "").split(",");
            int click = 0;
            // The walk ends early once a screen starts no activity, or the started intent has no
            // component.
            for (int screen = 1; intent != null && screen <= 6; screen++) {
                // The target class is loaded by name and must be an Activity subclass, or
                // asSubclass throws.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Advancing the looper four seconds runs posted and delayed work that falls due,
                // before the screen is captured.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                show(activity, screen);
                // Clicks resume at the shared index. An empty entry stops clicking for the rest of
                // the run, because the index never moves past it. An id that find cannot resolve
                // only stops this screen, and the same entry is tried again on the next one.
                for (; click < clicks.length && !clicks[click].isEmpty(); click++) {
                    View view = find(activity, clicks[click]);
                    if (view == null) break;
                    System.out.println("-- click " + clicks[click]);
                    view.performClick();
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                    // peek leaves the intent queued for getNextStartedActivity below. click is
                    // bumped here because break skips the loop's own increment.
                    if (Shadows.shadowOf(activity).peekNextStartedActivity() != null) { click++; break; }
                }
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
                // An intent with no component cannot be built into an activity, so it is only
                // printed, and it ends the walk.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("-- opens " + intent);
                    intent = null;
                }
            }
        } finally {
            server.stop();
        }
    }

    /** A view by id name, in the activity or in the dialog on top of it. */
    private static View find(Activity activity, String idName) {
        // The id is looked up by name in the app's own package, so ids from other packages are not
        // found by name here.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is searched first, so a view on a showing dialog wins over one with the same
        // id behind it; a latest dialog that is no longer showing is ignored.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    /**
     * Prints a header and the activity window's visible texts, then saves screenN.png. If the
     * latest dialog is still showing, its window is dumped as well, into screenN-dialog.png.
     */
    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        texts(root);
        save(root, new File("out/screen" + screen + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on screen " + screen);
            texts(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), new File("out/screen" + screen + "-dialog.png"));
        }
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE along with its whole
     * subtree. A TextView prints its text, or its hint in brackets when the text is empty, and
     * prints nothing when both are empty.
     */
    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
            else if (hint != null && hint.length() > 0) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * The view is measured at exactly 720 px wide and at most 1280 px high. Content 300 px tall
     * gives a 720x300 image, while taller content is measured at no more than 1280. Math.max(1,
     * ...) keeps a zero measured height from reaching createBitmap, which rejects a zero size.
     */
    private static void save(View view, File file) throws Exception {
        int width = 720, height = 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so unpainted areas come out white instead of transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // The out directory is made relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (saved " + file + ")");
    }
}
