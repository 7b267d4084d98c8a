package com.garrilix.common.bean

/**
 * 翻倍领取金币的结果
 */
data class GoldBean(var gold: Float = 0f, var msg: String = "")
