package com.garrilix.common.event

/** Reward-video result for the task callback types 4000/5000/7000. */
class AdTaskEvent(val type: Int, val position: Int) {
    companion object {
        const val TYPE_4000 = 4000
    }
}
