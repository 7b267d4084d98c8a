/*
 * Resolves a color resource ID to a packed color int, using the application context from Ktx.app.
 */
package unnamed

import android.os.Build
import me.hgj.jetpackmvvm.base.Ktx

/**
 * 颜色助手
 *
 */
object ColorHelper {
    fun getColor2(colorRes: Int): Int {
        val color: Int
        // From API 23 (M) the overload that takes a theme is used; older releases only offer the
        // call without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = Ktx.app.resources.getColor(colorRes, Ktx.app.theme)
        } else {
            color = Ktx.app.resources.getColor(colorRes)
        }
        return color
    }
}
