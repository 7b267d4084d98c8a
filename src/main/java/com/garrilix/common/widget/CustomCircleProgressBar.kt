/*
 * Draws a ring whose faint full circle is the track and whose yellow arc, starting at the top and
 * running clockwise, shows the value that setProgressNormal clamps to 0–100 before redrawing.
 */
package com.garrilix.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Circular progress ring (0–100) drawn around the floating red packet. */
class CustomCircleProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val rect = RectF()
    private var progress = 0

    fun setProgressNormal(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke width keeps the round stroke inside the view.
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        paint.color = 0x33FFFFFF
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#FFD54F")
        // Each percent is 3.6°, so 25 sweeps 90° from 12 to 3 o'clock.
        canvas.drawArc(rect, -90f, progress * 3.6f, false, paint)
    }
}
