/*
 * Loads profile, update and account-removal results from the shared repository and republishes
 * them through LiveData fields that the settings screen observes. Each request supplies only one
 * callback, and the fields change only inside it. A profile load fills two fields at once: the raw
 * result and a prefixed nickname string.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.util.Objects

/*
*用户个人界面的viewModel
*/
class UserMeSettingModel : BaseViewModel() {
    val nickname = MutableLiveData<String>()
    val userInfo = MutableLiveData<MeFragmentResult>()
    val updateInfo = MutableLiveData<UpdateInfoBean>()
    val userCleared = MutableLiveData<Objects>()

    /**
     * 版本升级
     */
    fun requestNewVersion(version: String) {
        createRepository().requestNewVersion(version, SuccessOnlyCallback {
           updateInfo.value=it
        })
    }

    /**
     * 获取个人信息（用户名等）
     */
    fun requestUserInfo() {
        createRepository().requestUserInfo(SuccessOnlyCallback {
            if (it != null) {
                userInfo.value = it
                // The display text is built here, so the view can bind it directly; for example, a
                // uname of "abc" yields "昵称：abc".
                nickname.value = "昵称：" + it.user.uname
            }
        })
    }

    /**
     * 注销用户
     */
    fun requestClearUser() {
        createRepository().requestClearUser(SuccessOnlyCallback {
            // Observers are notified once, even when the result is null.
            userCleared.value = it
        })
    }
}
