/*
 * Plays a single 600 ms coin flight between two views over an overlay layer.
 */
package com.garrilix.common.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

object AnimUtil {
    /** Flies a copy of the coin image `from` onto `to` over `layer`, ending at `scale`. */
    @JvmStatic
    fun startCoinAnim(from: View, to: View, activity: Activity, layer: ViewGroup, scale: Float) {
        // A non-ImageView source gives a copy with no drawable, which still flies.
        val coin = ImageView(activity).apply { setImageDrawable((from as? ImageView)?.drawable) }
        val base = IntArray(2).also { layer.getLocationInWindow(it) }
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { to.getLocationInWindow(it) }
        layer.addView(coin, ViewGroup.LayoutParams(from.width, from.height))
        // Window coordinates minus the layer's own give layer-local ones: from at (300, 900) with
        // the layer at (0, 100) starts at (300, 800).
        coin.x = (start[0] - base[0]).toFloat()
        coin.y = (start[1] - base[1]).toFloat()
        coin.animate().x((end[0] - base[0]).toFloat()).y((end[1] - base[1]).toFloat())
            .scaleX(scale).scaleY(scale).setDuration(600)
            .withEndAction { layer.removeView(coin) }.start()
    }
}
