/*
 * Drives the withdrawal screen: init seeds a visible balance and a guest nickname, and the
 * requests fetch user info or the withdrawal list from the shared repository. The list result is
 * not kept in this class but is passed on to app-wide events and a persisted URL. Withdrawing and
 * adding withdrawal attempts both end by reloading the list, so the shown state follows the
 * server.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.garrilix.common.app.appEvents
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.MmkvStore

/*
*提现活动界面的viewModel
*/
class WithdrawDepositViewModel : BaseViewModel() {
    val balanceVisible = MutableLiveData<Boolean>()
    val nickname = MutableLiveData<String>()
    val userIdLabel = MutableLiveData<String>()
    val userInfo = MutableLiveData<MeFragmentResult>()

    /**
     * Defaults are set at construction, so observers get values before any request has returned.
     */
    init {
        balanceVisible.value = true
        nickname.value = "昵称：游客"

    }

    /**
     * 获取个人信息（用户名等）
     */
    fun requestUserPageData() {
        createRepository().requestUserInfo(SuccessOnlyCallback {
            if (it != null) {
                userInfo.value = it
            }
        })
    }

    /**
     * 获取提现列表的信息
     */
    fun requestVideoDepositList() {
        createRepository().requestVideoDepositList(SuccessOnlyCallback {
            if (it != null) {
                MmkvStore.putString("INCOME_STATEMENT_URL", it.gZeUrl)
                appEvents().redPaperResult.value = it
                // The flags arrive as strings, and only the exact text "true" counts; "True" or
                // null gives false.
                appEvents().wechatLogin.value = it.wxIsBn == "true"
                appEvents().alipayLogin.value = it.zfIsBn == "true"
            }
        })
    }

    /**
     * 提现
     */
    fun requestRandomWithdrawal() {
        createRepository().requestRandomWithdrawal(SuccessOnlyCallback {
            requestVideoDepositList()
        })
    }

    /**
     *添加提现次数
     */
    fun requestAddWithDrawNum() {
        createRepository().requestAddWithDrawNum(SuccessOnlyCallback {
            requestVideoDepositList()
        })
    }

}
