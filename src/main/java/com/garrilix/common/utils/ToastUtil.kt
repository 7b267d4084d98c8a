/*
 * Posts each toast to the main looper, so callers on any thread can show one.
 */
package com.garrilix.common.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.garrilix.common.app.JlApp

/** Toasts, shown on the main thread. */
object ToastUtil {
    @JvmStatic
    fun showToast(msg: String) = show(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(msg: String) = show(msg, Toast.LENGTH_LONG)

    /** A toast whose view is the given inflated layout. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun showCustomView(activity: Activity, view: View) {
        // Uses the activity as context and a short duration; the toast's content is the caller's
        // view.
        Handler(Looper.getMainLooper()).post {
            Toast(activity).apply { setView(view); duration = Toast.LENGTH_SHORT }.show()
        }
    }

    private fun show(msg: String, duration: Int) {
        // Uses the application context, so a toast needs no live activity; a new Handler is made
        // for each call.
        Handler(Looper.getMainLooper()).post { Toast.makeText(JlApp.instance, msg, duration).show() }
    }
}
