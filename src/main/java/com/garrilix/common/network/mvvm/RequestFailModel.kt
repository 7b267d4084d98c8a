package com.garrilix.common.network.mvvm

/**
 * 网络请求失败时返回的错误信息的数据载体。
 * @param serverError 是否为服务端返回的错误。
 * @param errCode 服务器接口请求错误时返回的错误码。
 * @param errMsg 错误的提示信息。
 */
data class RequestFailModel(
    val serverError: Boolean = false,
    val errCode: Int = 0,
    val errMsg: String = ""
)
