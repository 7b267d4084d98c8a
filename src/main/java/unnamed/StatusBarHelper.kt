/*
 * Adjusts an activity's window for a transparent status bar and dark status icons. Each method
 * returns quietly on a null activity or window and ORs its flags into the existing ones, so the
 * two calls can come in either order without undoing each other.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarHelper {
    /** Lays the content under a transparent status bar. */
    fun setStatusBarTransparent(activity: Activity?) {
        val window = activity?.window ?: return
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status-bar icons. */
    fun setStatusBarDarkText(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
