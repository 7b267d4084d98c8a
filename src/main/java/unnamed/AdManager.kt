/*
 * Wraps the QuickLogin SDK behind one shared instance. startYiDunAuth prefetches the number first.
 * startPhoneVerify then installs the login UI and requests the token, posting the outcome to
 * appEvents(). The UI's alternative action leaves the one-tap flow and opens
 * SMSVerificationFragment in BaseReplaceFragmentActivity.
 */
package unnamed

import android.app.Activity
import com.brivalio.v.show.ui.fragment.SMSVerificationFragment
import com.garrilix.common.app.appEvents
import com.garrilix.common.model.videoshow.YiDunAuthModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener

/**
 * 网易易盾一键认证（提现前的本机号码验证）。认证成功的 token 交给 appEvents().yiDunAuth，
 * 页面再去绑定；失败时 ydBound 为 false。
 */
class AdManager private constructor() {

    /**
     * 预取号；withDraw 为 true（提现流程）时取号成功后直接打开认证页
     */
    fun startYiDunAuth(activity: Activity, withDraw: Boolean) {
        QuickLogin.getInstance(activity, BUSINESS_ID).prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(ydToken: String, maskedNumber: String) {
                // Outside the withdrawal flow, a successful prefetch does nothing further here.
                if (withDraw) startPhoneVerify(activity)
            }

            override fun onGetMobileNumberError(ydToken: String, msg: String) {
                // A failed prefetch is only logged; no event is posted.
                LogUtil.d(TAG, "prefetch failed: $msg")
            }
        })
    }

    /**
     * 打开认证页并交出认证结果
     */
    fun startPhoneVerify(activity: Activity) {
        val quickLogin = QuickLogin.getInstance(activity, BUSINESS_ID)
        // Configures the page that onePass shows. The callback fires on its other-phone action and
        // opens the SMS code screen instead.
        quickLogin.setUnifyUiConfig(LoginUiConfigFactory.createLoginUiConfig(activity) { _, _ ->
            LogUtil.d(TAG, "其他手机认证")
            BaseReplaceFragmentActivity.startFragment(SMSVerificationFragment(), activity)
        })
        quickLogin.onePass(object : QuickLoginTokenListener {
            override fun onGetTokenSuccess(ydToken: String, accessCode: String) {
                appEvents().yiDunAuth.value = YiDunAuthModel(ydToken, accessCode)
            }

            override fun onGetTokenError(ydToken: String, msg: String) {
                LogUtil.d(TAG, "one pass failed: $msg")
                appEvents().ydBound.value = false
            }
        })
    }

    companion object {
        private const val TAG = "AdManager"
        private const val BUSINESS_ID = "YOUR_YIDUN_BUSINESS_ID"
        /**
         * Created together with the class; getInstance always returns this same object.
         */
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
