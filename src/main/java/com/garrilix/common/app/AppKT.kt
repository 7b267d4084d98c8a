package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.model.videoshow.YiDunAuthModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import unnamed.WechatUserInfo

/** Values that screens and view models hand each other across the app; one per process. */
class AppEvents {
    val redPaperResult = EventLiveData<RedPaperModel.Result>()
    /** WeChat / Alipay already bound (server `wx_is_bn` / `zf_is_bn`). */
    val wechatLogin = MutableLiveData<Boolean>()
    val alipayLogin = MutableLiveData<Boolean>()
    /** WeChat auth code from the WeChat hand-off. */
    val wechatAuthCode = EventLiveData<String>()
    /** Alipay auth result from the Alipay hand-off. */
    val alipayAuth = EventLiveData<AliAuthResult>()
    val yiDunAuth = EventLiveData<YiDunAuthModel>()
    /** Phone bound (YiDun one-click or SMS): true, or false when binding failed. */
    val ydBound = EventLiveData<Boolean?>()
    val wechatUserInfo = EventLiveData<WechatUserInfo>()
    val depositSuccess = EventLiveData<Boolean?>()
    /** Task red-point count shown on the tasks tab. */
    val redPointNum = EventLiveData<Int>()
    /** Main pager index to show (0 videos, 3 withdraw). */
    val switchTabEvent = EventLiveData<Int>()
    /** Withdraw page inner tab (0 cash, 1 yuanbao). */
    val tabSwitch = EventLiveData<Int?>()
    /** New-user red packet: 0 take with video, 1 take, 2 shown, 3 closed. */
    val newUserState = EventLiveData<Int>()
    val fourthTabSelectedEvent = EventLiveData<Int>()
    val randomWithdrawal = EventLiveData<Boolean?>()
    val addWithdrawNum = EventLiveData<Boolean?>()
    val videoDepositList = EventLiveData<Boolean?>()
    val modeLive = MutableLiveData<Int>()
    val stateLive = MutableLiveData<Int>()
}

/** The Alipay auth result, in the order `bindALiPayInfo` sends it. */
data class AliAuthResult(val userId: String, val openId: String, val authCode: String)

fun appEvents() = JlApp.instance.events
