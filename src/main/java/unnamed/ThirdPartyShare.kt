/*
 * Runs an Alipay authorization on a new background thread and hands the outcome back on the
 * activity's UI thread. The SDK's answer map carries a status and a result string of key=value
 * pairs joined by '&', which is parsed into a map. Status 9000 publishes the three fields, each
 * empty if absent; any other status shows a failure toast.
 */
package unnamed

import android.app.Activity
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.app.AliAuthResult
import com.garrilix.common.app.appEvents
import com.garrilix.common.utils.ToastUtil

/**
 * 支付宝账号授权：用服务端给的 authStr 拉起支付宝，把授权结果（user_id、alipay_open_id、auth_code）交给 appEvents().alipayAuth
 */
class ThirdPartyShare private constructor() {

    fun authAlipay(authStr: String, activity: Activity?) {
        activity ?: return
        // The Alipay call blocks until the user answers, so it runs off the main thread.
        Thread {
            val answer = AuthTask(activity).authV2(authStr, true)
            // A part with no '=' keeps its whole text as key and gets an empty value.
            val fields = answer["result"].orEmpty().split("&")
                .associate { it.substringBefore("=") to it.substringAfter("=", "") }
            activity.runOnUiThread {
                if (answer["resultStatus"] == "9000") {
                    appEvents().alipayAuth.value = AliAuthResult(
                        fields["user_id"].orEmpty(), fields["alipay_open_id"].orEmpty(), fields["auth_code"].orEmpty()
                    )
                } else {
                    ToastUtil.showToast("支付宝授权失败")
                }
            }
        }.start()
    }

    companion object {
        private val instance = ThirdPartyShare()

        @JvmStatic
        fun getInstance() = instance
    }
}
