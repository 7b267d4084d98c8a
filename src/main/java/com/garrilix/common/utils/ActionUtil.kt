package com.garrilix.common.utils

import android.os.SystemClock

/** Small gates for gestures, clicks and ad loading/showing. */
object ActionUtil {
    private var lastClick = 0L

    /** The draw-video pager only moves forward past the pages already seen, so every counted change is an upward swipe. */
    @JvmStatic
    fun isUpAction() = true

    /** Logging out asks the user to confirm leaving the app (agreement/exit dialog). */
    @JvmStatic
    fun needShowAgreement() = true

    /** True = the click is taken: more than 500 ms after the last one taken. */
    @JvmStatic
    fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < 500) return false
        lastClick = now
        return true
    }

    @JvmStatic
    fun canLoadAd() = true

    @JvmStatic
    fun canShowAd() = true
}
