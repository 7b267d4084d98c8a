package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

/** @param redNum 获取红包奖励的数量
* @param ybNum 获取元宝奖励的数量
* @param redUnit 红包的单位 元
* @param ybUnit 元宝单位 个
* */
data class NoticeBean(
    @SerializedName("redNum")
    var redNum: String  = "0",
    @SerializedName("ybNum")
    var ybNum: String  = "0",
    @SerializedName("redUnit")
    var redUnit: String  = "元",
    @SerializedName("ybUnit")
    var ybUnit: String = "个")
