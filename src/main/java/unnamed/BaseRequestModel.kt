/*
 * Gson-mapped response envelope holding a numeric code and a message, both private.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BaseRequestModel(
    // 错误码
    @SerializedName("code")
    private var code: Int = 0,

    // 提示消息
    @SerializedName("msg")
    private var msg: String = ""
)
