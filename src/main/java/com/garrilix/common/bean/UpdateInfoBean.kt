package com.garrilix.common.bean

/**
 * 版本更新信息
 */
data class UpdateInfoBean(
    var version: Int = 0,
    var versionname: String = "",
    var link: String = "",
    var apkMd5: String = "",
    @get:JvmName("getIs_force")
    val is_force: Int = 0,
    var message: String = ""
)
