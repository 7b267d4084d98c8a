/*
 * Loads the clock-in list and claims clock-in rewards through the repository, publishing each
 * non-null result into LiveData that the UI observes. A null result leaves the field holding its
 * previous value.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.videoshow.ClockInModel
import com.garrilix.common.model.videoshow.ClockInRewardModel
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ClockInViewModel:BaseViewModel() {


    var clockInResult = MutableLiveData<ClockInModel.Result>()
    var rewardResult = MutableLiveData<ClockInRewardModel.Result>()
    val nowStatus = MutableLiveData<Int>()
    val streakText = MutableLiveData<String>()
    val todayCountText = MutableLiveData<String>()
    val progressText = MutableLiveData<String>()
    val progressPercent = MutableLiveData<Int>()
    val checkInButtonText= MutableLiveData<String>()

    fun requestVideoClockInList() {
        createRepository().getVideoClockInList(SuccessOnlyCallback {
            // LiveData dispatches synchronously when value is set, so clockInResult observers run
            // before nowStatus has been set from isNowStatus in this same callback.
            it?.let { result ->  clockInResult.value = result
                nowStatus.value = result.isNowStatus
            }
        })
    }

    /**
     * id is forwarded unchanged to the reward request.
     */
    fun requestClockInReward(id:String){
        createRepository().getClockInReward(id,SuccessOnlyCallback{
            it?.let {
                rewardResult.value = it
            }
        })
    }
}
