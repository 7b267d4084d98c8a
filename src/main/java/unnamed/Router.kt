package unnamed

import android.content.Intent
import com.garrilix.common.app.JlApp

/**
 * Opens the activity of an ARouter `@Route` path (ARouter's runtime needs its build plugin, so the
 * table is kept here). A path whose class is not in the app opens nothing.
 */
object Router {
    private val routes = mapOf(
        "/library_mvvm/MainActivity" to "com.garrilix.splash.activity.MainActivity",
        "/library_mvvm/ToolMainActivity" to "com.garrilix.splash.activity.ToolMainActivity"
    )

    /** Returns whether an activity was started. */
    fun navigate(path: String): Boolean {
        val cls = routes[path]?.let { runCatching { Class.forName(it) }.getOrNull() } ?: return false
        JlApp.instance.startActivity(Intent(JlApp.instance, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
