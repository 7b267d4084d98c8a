package com.garrilix.common.event

/** Reward-video result for callback type 8000 (sign-in). */
class PositionClickEvent(val position: Int)
