package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/** Layer over the draw videos; its controller floats barrage items (a viewer's name and avatar) up over the video. */
class DrawVideoView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val controller = Controller()

    inner class Controller {
        /** Adds the item at the bottom left; it rises, fades and is removed. */
        fun attachBarrageView(view: View) {
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
            view.animate().translationY(-height / 3f).alpha(0f).setDuration(4000)
                .withEndAction { removeView(view) }
        }

        fun onAttach() {
            visibility = View.VISIBLE
        }

        fun onDetach() {
            removeAllViews()
            visibility = View.INVISIBLE
        }
    }
}
