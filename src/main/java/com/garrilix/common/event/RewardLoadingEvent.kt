package com.garrilix.common.event

/** True while the reward for `type` (a position) is loading; the host pauses its video meanwhile. */
class RewardLoadingEvent(@JvmField val type: Int, @JvmField val loading: Boolean)
