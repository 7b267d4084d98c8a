/*
 * Sends a WeChat authorization request with user-info scope through the OpenSDK. When the response
 * reports errCode 0, it publishes the returned code to appEvents().wechatAuthCode; any other
 * response leaves that value unchanged.
 */
package unnamed

import android.app.Activity
import com.garrilix.common.app.appEvents
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信授权登录：拉起微信，授权码交给 appEvents().wechatAuthCode，页面再用它换 access_token
 */
class WechatLoginManager private constructor() {

    fun login(activity: Activity?) {
        activity ?: return
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wechat_login"
        }
        WXAPIFactory.createWXAPI(activity, APP_ID).sendReq(req) { resp ->
            if (resp.errCode == 0) appEvents().wechatAuthCode.value = resp.code
        }
    }

    companion object {
        private const val APP_ID = "YOUR_WECHAT_APP_ID"
        private val instance = WechatLoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
