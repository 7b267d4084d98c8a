/*
 * Requests the task red-point count and the update info through the repository, publishing the
 * results to LiveData. Null results are ignored in both calls.
 */
package com.garrilix.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.appEvents
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.model.videoshow.TaskRedPointNumModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel() {


    val updateInfo = MutableLiveData<UpdateInfoBean>()

    /**
     * 获取红点数量
     */
    fun requestGetTaskRedPointNum() {
        createRepository().requestTaskRedPointNum(RequestManagerFailKT<TaskRedPointNumModel.Result?>({
            it?.apply {
                // The shared redPointNum is written only when it is unset or differs, so its
                // observers are not notified for an unchanged count.
                var num = appEvents().redPointNum.value
                if (num == null || num != it.num) {
                    appEvents().redPointNum.value = it.num
                }
            }
        }))
    }

    fun requestNewVersion(version: String){
        createRepository().requestNewVersion(version, SuccessOnlyCallback({
            // updateInfo receives a value only on success with a non-null bean.
            it?.apply { updateInfo.value = it }
        }))
    }

}
