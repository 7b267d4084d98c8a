/*
 * Gson model for a WeChat user-profile response. City, head image URL, nickname, openid, province,
 * sex and unionid are public, while country, language and privilege are private. Every parameter
 * has a default, so missing JSON fields leave empty strings, zero or an empty list.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class WechatUserInfo(
    @SerializedName("city")
    var city: String = "",

    @SerializedName("country")
    private var country: String = "",

    @SerializedName("headimgurl")
    var headimgurl: String = "",

    @SerializedName("language")
    private var language: String = "",

    @SerializedName("nickname")
    var nickname: String = "",

    @SerializedName("openid")
    var openid: String = "",

    @SerializedName("privilege")
    private var privilege: List<Any> = listOf(),

    @SerializedName("province")
    var province: String = "",

    @SerializedName("sex")
    var sex: Int = 0,

    @SerializedName("unionid")
    var unionid: String = ""
)
