package com.garrilix.common.event

/** A full-screen video's result: position, outcome (0 closed/failed, 1 skipped, 2 completed) and eCPM/100 as money text. */
class RewardEvent(val rewardType: Int, val type: Int, val data: String)
