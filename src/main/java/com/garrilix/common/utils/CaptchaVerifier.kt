/*
 * Runs one captcha check through the com.netease.nis.captcha SDK and maps its listener events onto
 * three lambdas given at construction.
 */
package com.garrilix.common.utils

import android.app.Activity
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

/**
 * 网易易盾行为验证：通过时回调 onSuccess(validate)，失败回调 onFail，用户关闭（未通过）回调 onClose
 */
class CaptchaVerifier(
    private val onSuccess: (String) -> Unit,
    private val onFail: (String) -> Unit,
    private val onClose: () -> Unit
) {
    private val listener = object : CaptchaListener {
        override fun onReady() {}

        override fun onValidate(result: String, validate: String, msg: String) {
            // An empty validate string counts as failure, and the SDK's message is passed on.
            if (validate.isNotEmpty()) onSuccess(validate) else onFail(msg)
        }

        override fun onClose(closeType: Captcha.CloseType) {
            // A close after a successful check is ignored, so onClose fires only for closes
            // without success.
            if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) onClose()
        }

        override fun onError(code: Int, msg: String) {
            // Errors reach onFail with the numeric code as text, not the message.
            onFail(code.toString())
        }
    }

    /**
     * Any verifyMode other than the exact string MODE_CAPTCHA selects the intelligent no-sense
     * mode; the timeout is 10,000 ms.
     */
    fun verify(activity: Activity, captchaId: String, verifyMode: String) {
        val configuration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .mode(
                if (verifyMode == "MODE_CAPTCHA") CaptchaConfiguration.ModeType.MODE_CAPTCHA
                else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
            )
            .listener(listener)
            .size("small")
            .timeout(10000)
            .build(activity)
        // Each call re-initialises the Captcha.getInstance() object with this configuration before
        // validating.
        Captcha.getInstance().init(configuration).validate()
    }
}
