package com.zzxy.httplibrary

/**
 * 后台统一返回格式 {code, msg, result}
 */
class QdResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var result: T? = null
}
