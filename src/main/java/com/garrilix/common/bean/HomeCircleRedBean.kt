package com.garrilix.common.bean

/**
 * 红包结果：vedio_type 0 直接领取，1 激励视频，2 全屏视频
 */
data class HomeCircleRedBean(
    var red_id: String = "",
    var vedio_type: Int = 0,
    var gold: String = "",
    var yb: String = ""
)
