package com.garrilix.common.event

/** A reward-video result, and the positions that say which reward a video is for. */
class AdRewardEvent(val success: Boolean, val source: String, val type: Int, val extra: String) {
    companion object {
        const val TYPE_AD = 100
        const val TYPE_DP = 101
        const val TYPE_YB = 102
        const val TYPE_TASK = 103
        const val TYPE_GOLD = 104
        const val TYPE_YUANBAO = 105
        const val VIDEO_AD = 106
        const val WITHDRAW = 107
        const val VIDEO_WATCHED = 108
    }
}
