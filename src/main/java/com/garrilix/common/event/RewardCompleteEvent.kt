package com.garrilix.common.event

/** Reward-video result for callback type 17000 (exit red packet). */
class RewardCompleteEvent
