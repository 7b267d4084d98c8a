/*
 * Home-page response with a default for every field, so a key the response lacks keeps zero, empty
 * text or an empty list.
 */
package com.garrilix.common.bean

/**
 * 首页数据
 */
data class HomePageBean(
    var gold: Float = 0f,
    var ybgold: Float = 0f,
    var gold_dan_wei: String = "",
    var ybgold_dan_wei: String = "",
    @get:JvmName("getIs_view")
    val is_view: Int = 0,
    var gl_tixian: String = "",
    var yb_tixian: String = "",
    var ybjl_time: Int = 0,
    var ybjlcx_time: Int = 0,
    var ybjl_num: String = "",
    var zqj_time: Int = 0,
    var zqj_num: Int = 0,
    var circles_num: Int = 0,
    var zj_kai_guan: Int = 0,
    var tan: List<TanBean> = listOf()
) {
    /**
     * An item of `tan`: two text fields.
     */
    data class TanBean(var name: String = "", var pic: String = "")
}
