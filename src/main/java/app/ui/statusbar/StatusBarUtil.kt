package app.ui.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Lets a screen draw under a transparent status bar.
 */
object StatusBarUtil {
    fun init(activity: Activity) {
        val window = activity.window
        // Content is laid out under the status bar, and LAYOUT_STABLE keeps the insets fixed while
        // bars show or hide.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
