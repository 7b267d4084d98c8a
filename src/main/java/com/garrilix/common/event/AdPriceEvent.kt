package com.garrilix.common.event

/** A verified reward video: the position given to setTaskInfo, the callback type, and eCPM/100 as money text. */
class AdPriceEvent(val rewardType: Int, val type: Int, val data: String)
