/*
 * Gson maps a response with a status code, a message and a Result whose only field is a gold
 * count, which stays 0 when the key is absent.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

data class ClockInRewardModel(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("msg") var msg: String = "",
    @SerializedName("result") var result: Result = Result()
) {
    data class Result(
        @SerializedName("gold") var gold: Int = 0
    )
}
