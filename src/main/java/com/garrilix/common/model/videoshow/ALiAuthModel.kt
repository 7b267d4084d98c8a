/*
 * Models a Gson-parsed response made of a numeric code, a message and a nested result holding an
 * auth string, with defaults for each.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

data class ALiAuthModel(
    @SerializedName("code")
    var code:Int =0,
    @SerializedName("msg")
    var msg:String="",
    @SerializedName("result")
    var result:Result =Result()
){
    data class Result(
        @SerializedName("auth_str")
        var authStr:String=""
    )
}
