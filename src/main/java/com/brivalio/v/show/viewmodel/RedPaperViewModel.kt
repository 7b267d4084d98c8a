/*
 * Holds the state for a withdrawal screen as LiveData and runs its account-binding, verification
 * and withdrawal requests. WeChat binding is a chain: the access-token request's success block
 * fetches the user info, and that step's success block calls the bind request, so no later step
 * runs unless the one before it succeeds. Results go either into this model's own LiveData or into
 * the app-wide appEvents() LiveData. Successful binds also write flags to MmkvStore. Most
 * repository calls get a success-only callback, so a failure leaves every value as it was.
 */
package com.brivalio.v.show.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.appEvents
import com.garrilix.common.model.videoshow.ALiAuthModel
import com.garrilix.common.model.videoshow.DepositSuccessModel
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.garrilix.common.utils.ToastUtil
import com.garrilix.mvvm.net.networkApi
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.requestNoCheck
import unnamed.MmkvStore

class RedPaperViewModel : BaseViewModel() {

    val isWechatSelected : MutableLiveData<Boolean> = MutableLiveData()

    val isWithdrawEnabled: MutableLiveData<Boolean> = MutableLiveData()

    var verifyResult : MutableLiveData<YiDunVerifyModel.Result> = MutableLiveData()

    val balanceText : MutableLiveData<String> = MutableLiveData()

    val balanceEquivalentText : MutableLiveData<String> = MutableLiveData()

    val aliPayAuthInfo : MutableLiveData<String> = MutableLiveData()

    val gender : MutableLiveData<Int> = MutableLiveData()

    val ybRulesUrl : MutableLiveData<String> = MutableLiveData()

    val goldRulesUrl : MutableLiveData<String> = MutableLiveData()

    val withdrawTip : MutableLiveData<String> = MutableLiveData()

    val todayWithdrawTip : MutableLiveData<String> = MutableLiveData()

    val aliPayAuthStr : MutableLiveData<String> = MutableLiveData()

    val isAdIncomeShown : MutableLiveData<Boolean> = MutableLiveData()

    val isWithdrawUnlocked : MutableLiveData<Boolean> = MutableLiveData()

    val withdrawButtonText : MutableLiveData<String> = MutableLiveData()

    val isAdTaskDone : MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starting values so the screen has something to show before any request returns: WeChat is
     * preselected, withdrawing is enabled, and the tip and button text are fixed placeholders.
     */
    init {
        isWechatSelected.value = true
        isWithdrawEnabled.value = true
        todayWithdrawTip.value = "今日已有0人提现"
        withdrawButtonText.value = "去提现"
    }

    /**
     * 请求易盾验证
     */
    fun requestYiDunVerify(validate: String, captchaId: String) {
        createRepository().requestYiDunVerify(
            validate,
            captchaId,
            SuccessOnlyCallback<YiDunVerifyModel.Result> {
                // A null result is dropped, so observers keep the last verification result instead
                // of getting null.
                if (it != null) {
                    verifyResult.value = it
                }
            }
        )
    }

    //请求微信第一步
    fun getWechatAccessToken(
        appid: String,
        secret: String,
        code: String,
        grant_type: String
    ) {
        // requestNoCheck takes the request, a success block and an error block. The success block
        // here only starts the second step, so user info is never requested without a token.
        requestNoCheck({
            networkApi().requestAccessToken(appid, secret, code, grant_type)
        }, {
            getWechatUserInfo(it.accessToken, it.openid)
        }, {
            ToastUtil.showToast("错误:${it.errorMsg}")
        })
    }


    private fun getWechatUserInfo(access_token: String, openid: String) {
        requestNoCheck({
            networkApi()
                .requestUserInfo(access_token, openid)
        }, {
            // The profile is published app-wide before the bind request starts, so observers get
            // it even if binding fails later.
            appEvents().wechatUserInfo.value = it
            // sex is passed in its string form because every bind parameter is a String.
            bindWechatInfo(
                it.headimgurl, it.city, it.sex.toString(), it.nickname,
                it.openid, it.province, it.unionid
            )
            // An empty or null openid is not written, so an id saved earlier stays in place.
            if (!TextUtils.isEmpty(it.openid)) {
                MmkvStore.putString(
                    "KEY_WX_OPEN_ID",
                    it.openid
                )
            }
        }, {
            ToastUtil.showToast("错误:${it.errorMsg}")
        })
    }


    private fun bindWechatInfo(
        headimgurl: String, city: String, sex: String, nickname: String,
        openid: String, province: String, unionid: String
    ) {
        createRepository().bindWechat(
            headimgurl, city, sex, nickname,
            openid, province, unionid, SuccessOnlyCallback {
                // The flag is written only on success. A failed bind leaves any earlier value in
                // MmkvStore.
                MmkvStore.putBoolean("IS_SUCCESS_WECHAT", true)
                ToastUtil.showToast("绑定微信成功")
            }
        )
    }

    //绑定支付宝账号
    fun bindALiPayInfo(user_id: String, alipay_open_id: String, auth_code: String) {
        createRepository().bindAliPay(
            user_id,
            alipay_open_id,
            auth_code,
            SuccessOnlyCallback {
                // As with WeChat, this flag and the toast happen only when the bind succeeds.
                MmkvStore.putBoolean("IS_SUCCESS_ALIPAY", true)
                ToastUtil.showToast("绑定支付宝成功")
            }
        )
    }

    //提现接口
    fun requestWithdrawDeposit(type: String, withdraw_id: String, pay_type: String, type_rd: String) {
        createRepository().requestWithdraw(
            type,
            withdraw_id,
            pay_type,
            type_rd,
            SuccessOnlyCallback<DepositSuccessModel.Result> {
                // Only a true signal is published. The returned DepositSuccessModel.Result is not
                // read, and a failed withdrawal publishes nothing.
                appEvents().depositSuccess.value = true
            }
        )
    }

    //获取授权码
    fun requestGetALiPayAuth() {
        createRepository().requestAliPayAuth(
            SuccessOnlyCallback<ALiAuthModel.Result> {
                // A null result is skipped, so aliPayAuthInfo keeps its previous value.
                if (it != null) {
                    aliPayAuthInfo.value = it.authStr
                }
            }
        )
    }

    //易盾绑定手机号
    fun bindYDInfo(token: String, accessToken: String) {
        createRepository().bindYD(
            token,
            accessToken,
            RequestManagerFailKT({
                MmkvStore.putBoolean("IS_SUCCESS_PHONE", true)
                ToastUtil.showToast("认证手机号成功")
                appEvents().ydBound.value = true
            }, {
                appEvents().ydBound.value = false
            })
        )
    }

}
