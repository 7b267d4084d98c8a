/*
 * Each public method picks one ApiService endpoint, builds its parameters with an ApiParams
 * builder, adds the current uid as the header argument and hands the call to send. send enqueues
 * the call and turns the outcome into one callback call: onSuccess for a body whose code is 200,
 * onFailed(true, …) for a body with any other code, and onFailed(false, …) for a missing body or a
 * transport failure. Method names do not always echo endpoint names, so the endpoint is noted
 * where they differ.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.app.AdCacheManager.RequestCallback
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.bean.RedPacketBean
import com.garrilix.common.bean.TaskListBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.WithdrawalBean
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.model.videoshow.ALiAuthModel
import com.garrilix.common.model.videoshow.ClockInModel
import com.garrilix.common.model.videoshow.ClockInRewardModel
import com.garrilix.common.model.videoshow.DepositSuccessModel
import com.garrilix.common.model.videoshow.NewsTypeNameModel
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.model.videoshow.TaskRedPointNumModel
import com.garrilix.common.model.videoshow.TaskRedXiaoBean
import com.garrilix.common.model.videoshow.VerificationCodeModel
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.mvvm.net.retrofit
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiParams
import unnamed.BaseRequestModel
import unnamed.UserManager
import java.util.Objects

/**
 * 所有接口请求的入口：参数由 ApiParams 生成，异步发送，回调在主线程。
 * code 200 → onSuccess；其它 code → onFailed(true, code, msg)；网络或解析错误 → onFailed(false, ...)
 */
class NetworkRepository {

    /**
     * Created once per NetworkRepository from retrofit(); every method below goes through this one
     * proxy.
     */
    private val api = retrofit().create(ApiService::class.java)

    /**
     * A getter, not a stored value: the uid is read again on each request, so a long-lived
     * repository picks up a changed user.
     */
    private val header get() = UserManager.instance.getUid()

    /**
     * The `in` variance lets a callback for a supertype of T be passed. Whatever the envelope
     * holds as result, possibly null, goes to onSuccess as is.
     */
    private fun <T> send(call: Call<QdResponse<T>>, callback: RequestCallback<in T>) {
        call.enqueue(object : Callback<QdResponse<T>> {
            override fun onResponse(call: Call<QdResponse<T>>, response: Response<QdResponse<T>>) {
                // Retrofit gives a null body for non-2xx HTTP replies, so an HTTP 500 becomes
                // onFailed(false, 500, reason phrase) with isServerError false.
                val body = response.body()
                when {
                    body == null -> callback.onFailed(false, response.code(), response.message())
                    // Only code 200 is success: a body with code 201 takes the else branch as
                    // onFailed(true, 201, msg).
                    body.code == 200 -> callback.onSuccess(body.result, body.code, body.msg)
                    else -> callback.onFailed(true, body.code, body.msg)
                }
            }

            // No HTTP status exists here (no connection, timeout, unreadable body), so -1 is the
            // code and the throwable's message, possibly null, is the text.
            override fun onFailure(call: Call<QdResponse<T>>, t: Throwable) {
                callback.onFailed(false, -1, t.message)
            }
        })
    }

    /**
     * Endpoint requestMePageConfigTool; requestUserInfo returns the same type from
     * requestMePageConfig.
     */
    fun requestMePageConfigTool(callback: RequestCallback<in MeFragmentResult>) =
        send(api.requestMePageConfigTool(header, ApiParams.userParams()), callback)

    /**
     * Endpoint requestToolTap; only the userParams set is sent.
     */
    fun requestGetNewsTypeNameList(callback: RequestCallback<in NewsTypeNameModel.Result>) =
        send(api.requestToolTap(header, ApiParams.userParams()), callback)

    fun getVideoClockInList(callback: RequestCallback<in ClockInModel.Result>) =
        send(api.requestClockInList(header, ApiParams.userParams()), callback)

    /**
     * The id goes through rewardParams, the builder getHomeXiaoERed also uses for its red id.
     */
    fun getClockInReward(id: String, callback: RequestCallback<in ClockInRewardModel.Result>) =
        send(api.requestClockInReward(header, ApiParams.rewardParams(id)), callback)

    fun getHomePage(type: String, callback: RequestCallback<in HomePageBean>) =
        send(api.requestHomePage(header, ApiParams.typeParams(type)), callback)

    /**
     * fc alone goes through fcParams; getHomeCircleRed adds a red id via redFcParams and returns
     * the same bean.
     */
    fun getCircleYuanBao(fc: String, callback: RequestCallback<in HomeCircleRedBean>) =
        send(api.requestCircleYuanBao(header, ApiParams.fcParams(fc)), callback)

    fun getDspVideo(callback: RequestCallback<in Objects>) =
        send(api.requestDspVideo(header, ApiParams.userParams()), callback)

    fun getHomeCircleRed(fc: String, redId: String, callback: RequestCallback<in HomeCircleRedBean>) =
        send(api.requestCircleRed(header, ApiParams.redFcParams(fc, redId)), callback)

    fun getNewUserRedPacket(callback: RequestCallback<in RedPacketBean>) =
        send(api.requestNewUserRed(header, ApiParams.userParams()), callback)

    /**
     * redId goes through rewardParams, as the clock-in reward id does.
     */
    fun getHomeXiaoERed(redId: String, callback: RequestCallback<in HomeCircleRedBean>) =
        send(api.requestCircleXiaoeRed(header, ApiParams.rewardParams(redId)), callback)

    fun getTaskRedXiao(tid: String, callback: RequestCallback<in TaskRedXiaoBean>) =
        send(api.requestTaskRedXiaoe(header, ApiParams.taskIdParams(tid)), callback)

    /**
     * Records come from endpoint requestFlowRecords.
     */
    fun getWithdrawal(callback: RequestCallback<in WithdrawalBean>) =
        send(api.requestFlowRecords(header, ApiParams.userParams()), callback)

    /**
     * tid, red_id and fc go positionally into redPacketParams; since all three are Strings, a
     * swapped pair compiles and sends the wrong values.
     */
    fun getTaskRed(tid: String, red_id: String, fc: String, callback: RequestCallback<in HomeCircleRedBean>) =
        send(api.requestTaskRed(header, ApiParams.redPacketParams(tid, red_id, fc)), callback)

    fun getTaskList(callback: RequestCallback<in TaskListBean>) =
        send(api.requestTaskList(header, ApiParams.userParams()), callback)

    /**
     * validate first, captchaId second, into captchaParams.
     */
    fun requestYiDunVerify(validate: String, captchaId: String, callback: RequestCallback<in YiDunVerifyModel.Result>) =
        send(api.requestYiDunVerify(header, ApiParams.captchaParams(validate, captchaId)), callback)

    /**
     * Seven String arguments go positionally into wechatLoginParams in this same order.
     */
    fun bindWechat(
        headimgurl: String, city: String, sex: String, nickname: String, openid: String, province: String,
        unionid: String, callback: RequestCallback<in BaseRequestModel>
    ) = send(
        api.requestBindWechat(header, ApiParams.wechatLoginParams(headimgurl, city, sex, nickname, openid, province, unionid)),
        callback
    )

    /**
     * Argument order matches AliAuthResult's fields: userId, openId, authCode.
     */
    fun bindAliPay(user_id: String, alipay_open_id: String, auth_code: String, callback: RequestCallback<in BaseRequestModel>) =
        send(api.requestAliUserAuth(header, ApiParams.alipayParams(user_id, alipay_open_id, auth_code)), callback)

    /**
     * All four values pass through withdrawParams unchanged; DepositSuccessModel.Result has no
     * fields, so success carries only code and msg.
     */
    fun requestWithdraw(
        type: String, withdraw_id: String, pay_type: String, type_rd: String,
        callback: RequestCallback<in DepositSuccessModel.Result>
    ) = send(api.requestWithdraw(header, ApiParams.withdrawParams(type, withdraw_id, pay_type, type_rd)), callback)

    fun requestAliPayAuth(callback: RequestCallback<in ALiAuthModel.Result>) =
        send(api.requestAliAuthStr(header, ApiParams.userParams()), callback)

    /**
     * Endpoint requestOneClickVerify.
     */
    fun bindYD(token: String, accessToken: String, callback: RequestCallback<in BaseRequestModel>) =
        send(api.requestOneClickVerify(header, ApiParams.tokenParams(token, accessToken)), callback)

    /**
     * First of two steps: the phone goes to requestSendCode; bindPhoneInfo then sends that phone
     * with the code.
     */
    fun getVerificationCode(phone: String, callback: RequestCallback<in VerificationCodeModel.Result>) =
        send(api.requestSendCode(header, ApiParams.phoneParams(phone)), callback)

    fun bindPhoneInfo(phone: String, code: String, callback: RequestCallback<in BaseRequestModel>) =
        send(api.requestBindPhone(header, ApiParams.smsParams(phone, code)), callback)

    /**
     * version is sent through versionParams; the reply is an UpdateInfoBean.
     */
    fun requestNewVersion(version: String, callback: RequestCallback<in UpdateInfoBean>) =
        send(api.requestAppUpdate(header, ApiParams.versionParams(version)), callback)

    fun requestUserInfo(callback: RequestCallback<in MeFragmentResult>) =
        send(api.requestMePageConfig(header, ApiParams.userParams()), callback)

    fun requestClearUser(callback: RequestCallback<in Objects>) =
        send(api.requestClearUser(header, ApiParams.userParams()), callback)

    /**
     * Endpoint requestTxInfo, payload RedPaperModel.Result.
     */
    fun requestVideoDepositList(callback: RequestCallback<in RedPaperModel.Result>) =
        send(api.requestTxInfo(header, ApiParams.userParams()), callback)

    fun requestRandomWithdrawal(callback: RequestCallback<in BaseRequestModel>) =
        send(api.requestRandomWithdrawal(header, ApiParams.userParams()), callback)

    /**
     * Endpoint requestVideoUnlock.
     */
    fun requestAddWithDrawNum(callback: RequestCallback<in BaseRequestModel>) =
        send(api.requestVideoUnlock(header, ApiParams.userParams()), callback)

    /** 任务红点数量 */
    fun requestTaskRedPointNum(callback: RequestCallback<in TaskRedPointNumModel.Result>) =
        send(api.requestFinishTask(header, ApiParams.userParams()), callback)

    /** 广告事件统计（AdEventReporter） */
    fun reportAdEvent(
        uid: String, aid: String, bigType: String, smallType: String, eventType: String, btnType: String,
        moduleType: String, clickType: String, ecpm: String, callback: RequestCallback<in Objects>
    ) = send(
        api.requestAdEvent(header, ApiParams.eventParams(uid, aid, bigType, smallType, eventType, btnType, moduleType, clickType, ecpm)),
        callback
    )

    /** 行为验证结果（StatReporter），status 1 通过，2 失败 */
    fun requestVerifyInfo(captchaId: String, status: String, callback: RequestCallback<in Objects>) =
        send(api.requestVerifyInfo(header, ApiParams.captchaStatusParams(captchaId, status)), callback)

    /** 翻倍领取（GoldRequest） */
    fun requestDoubleGold(uid: String, did: String, taskid: String, callback: RequestCallback<in GoldBean>) =
        send(api.requestDoubleGold(header, ApiParams.taskParams(uid, did, taskid)), callback)
}
