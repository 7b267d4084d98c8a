/*
 * Wraps two phone-verification requests to the shared repository. One asks for an SMS code and
 * only shows a toast with the outcome. The other submits the phone and code and, on success, sets
 * bindSuccess so the screen can react. A failure in either request shows the server's error
 * message as a toast.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.videoshow.VerificationCodeModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.utils.ToastUtil
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.BaseRequestModel

/**
 * 短信验证界面的viewModel
 */
class SMSVerificationViewModel : BaseViewModel() {

    /**
     * Only ever set to true, after a successful bind; the view observes it instead of checking the
     * request itself.
     */
    val bindSuccess = MutableLiveData<Boolean>()

    /**
     * @param phone 手机号码
     * 获取验证码
     */
    fun getVerificationCode(phone: String) {
        createRepository().getVerificationCode(
            phone,
            RequestManagerFailKT<VerificationCodeModel.Result?>(
                { ToastUtil.showToast("获取验证码成功") },
                { ToastUtil.showToast(it.errMsg) })
        )
    }

    /**
     * @param phone 手机号码
     * @param code 验证码
     * 绑定手机号（验证验证码）
     */
    fun bindPhoneInfo(phone: String, code: String) {
        createRepository().bindPhoneInfo(
            phone,
            code,
            RequestManagerFailKT<BaseRequestModel?>(
                { bindSuccess.value = true },
                { ToastUtil.showToast(it.errMsg) })
        )
    }

}
