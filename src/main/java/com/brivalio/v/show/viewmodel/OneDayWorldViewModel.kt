/*
 * Backs the daily task screen. Each method calls one repository endpoint through
 * SuccessOnlyCallback and posts a non-null result to its own LiveData, leaving the field unchanged
 * when the result is null. These methods pass no failure handler, so failures are not published.
 * requestTaskList is the only method that fills two fields, also copying yb.msg_max into msgMax.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.TaskListBean
import com.garrilix.common.bean.WithdrawalBean
import com.garrilix.common.model.videoshow.TaskRedXiaoBean
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class OneDayWorldViewModel : BaseViewModel(){
    var taskGoldText =  MutableLiveData<String>()
    var taskYbText =  MutableLiveData<String>()
    var taskList =  MutableLiveData<TaskListBean>()
    var taskRedXiao =  MutableLiveData<TaskRedXiaoBean>()
    var withdrawal =  MutableLiveData<WithdrawalBean>()
    var taskRed =  MutableLiveData<HomeCircleRedBean>()
    var msgMax =  MutableLiveData<String>()
    var circleYuanBao =  MutableLiveData<HomeCircleRedBean>()



    /**
     * 任务领取小鹅
     */
    fun requestTaskRedXiao(tid: String) {
        createRepository().getTaskRedXiao(tid, SuccessOnlyCallback {
            it?.let {
                taskRedXiao.value = it
            }
        })
    }


    /**
     * 提现列表
     */
    fun requestWithdrawal() {
        createRepository().getWithdrawal(SuccessOnlyCallback {
            it?.let {
                withdrawal.value = it
            }
        })
    }

    /**
     * 每日任务领取提现红包
     */
    fun requestTaskRed(tid :String, red_id:String,fc :String) {
        // Arguments must stay in the order tid, red_id, fc; swapping them would send the red
        // packet id where the task id is expected.
        createRepository().getTaskRed(tid, red_id,fc, SuccessOnlyCallback {
            it?.let {
                taskRed.value = it
            }
        })
    }

    /**
     * 圆宝圈圈提现进度
     */
    fun requestCircleYuanBao(fc:String) {
        // Unlike the home screen variant, a failure here leaves circleYuanBao untouched and
        // reports nothing.
        createRepository().getCircleYuanBao(fc, SuccessOnlyCallback {
            it?.let {
                circleYuanBao.value = it
            }
        })
    }

    /**
     * 每日任务
     */
    fun requestTaskList() {
        createRepository().getTaskList(SuccessOnlyCallback {
            it?.let {
                // taskList is set first, so its observers run before msgMax receives the new
                // msg_max value from the same result.
                taskList.value = it
                msgMax.value=it.yb.msg_max
            }
        })
    }
}
