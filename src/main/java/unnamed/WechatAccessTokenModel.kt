/*
 * Gson model for a WeChat OAuth access-token response. Only accessToken and openid are public; the
 * other fields are private and keep empty or zero defaults when the JSON lacks them.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class WechatAccessTokenModel(
    @SerializedName("access_token")
    var accessToken: String = "",

    @SerializedName("expires_in")
    private var expiresIn: Int = 0,

    @SerializedName("openid")
    var openid: String = "",

    @SerializedName("refresh_token")
    private var refreshToken: String = "",

    @SerializedName("scope")
    private var scope: String = "",

    @SerializedName("unionid")
    private var unionid: String = ""
)
