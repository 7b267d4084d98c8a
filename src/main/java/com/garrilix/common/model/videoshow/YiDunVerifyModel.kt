/*
 * Maps a verification reply: a code, a msg and a result object whose own result key holds the
 * boolean, with every field defaulting to zero, empty or false.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

/**
 * 易盾验证结果
 */
data class YiDunVerifyModel(
    @SerializedName("code")
    var code: Int = 0,

    @SerializedName("msg")
    var msg: String = "",

    @SerializedName("result")
    var result: Result = Result(),
) {
    data class Result(
        @SerializedName("result")
        var result: Boolean = false,

        ) {
    }
}
