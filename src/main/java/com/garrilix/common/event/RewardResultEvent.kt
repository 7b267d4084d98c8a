package com.garrilix.common.event

/** New-user red packet reward-video result. */
class RewardResultEvent(val success: Boolean)
