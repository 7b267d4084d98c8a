/*
 * Declares the app's Retrofit HTTP endpoints. Every method is a form-encoded POST that takes the
 * same two arguments: a string sent as the value of a header literally named HEADER, and a map
 * sent as the form body. Each returns a Call whose type argument is QdResponse wrapping the model
 * the body is parsed into. A Call does no network work until it is executed or enqueued, and an
 * instance can run only once, so a retry needs clone(). Paths without a leading slash are resolved
 * relative to the base URL configured where the Retrofit instance is built.
 */
package com.garrilix.common.network.mvvm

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
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import unnamed.BaseRequestModel
import java.util.Objects

/**
 * Retrofit generates the implementation from these annotations at runtime, so each signature is
 * the request contract. Changing a return type changes what the body must deserialize into, and a
 * mismatch shows up only when a response arrives.
 */
interface ApiService {

    /*
     * post请求带Field
     */
    @POST("DshipingTask/taskRed")
    @FormUrlEncoded
    fun requestTaskRed(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>


    /**
     * The body type is the nested DepositSuccessModel.Result rather than its outer class, and
     * several methods below follow the same nested-Result pattern.
     */
    @POST("DshipingIndex/dspWithdraw3")
    @FormUrlEncoded
    fun requestWithdraw(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<DepositSuccessModel.Result>>

    @POST("DshipingIndex/txinfo3")
    @FormUrlEncoded
    fun requestTxInfo(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<RedPaperModel.Result>>

    /**
     * This uses a bean rather than a nested Result, so WithdrawalBean itself must match the data
     * shape.
     */
    @POST("DshipingIndex/flowJiLu")
    @FormUrlEncoded
    fun requestFlowRecords(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<WithdrawalBean>>

    @POST("Users/dspVideo")
    @FormUrlEncoded
    fun requestDspVideo(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<Objects>>


    /**
     * This returns TaskRedXiaoBean, while the taskRed endpoint above returns HomeCircleRedBean, so
     * the two responses are not interchangeable.
     */
    @POST("DshipingTask/taskRedXiaoe")
    @FormUrlEncoded
    fun requestTaskRedXiaoe(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<TaskRedXiaoBean>>


    @POST("DshipingIndex/toolTap")
    @FormUrlEncoded
    fun requestToolTap(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<NewsTypeNameModel.Result>>

    /**
     * 删除账户信息
     */
    @POST("Users/clearUser")
    @FormUrlEncoded
    fun requestClearUser(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<Objects>>

    /**
     * 获取任务簿数据
     */
    @POST("DshipingTask/taskList")
    @FormUrlEncoded
    fun requestTaskList(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<TaskListBean>>

    /**
     * 首页数据获取
     */
    @POST("DshipingIndex/index")
    @FormUrlEncoded
    fun requestHomePage(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<HomePageBean>>

    @POST("Yidun/verifyInfo")
    @FormUrlEncoded
    fun requestVerifyInfo(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<Objects>>

    @POST("Users/nuserRed")
    @FormUrlEncoded
    fun requestNewUserRed(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<RedPacketBean>>

    /**
     * BaseRequestModel is the body type for this call and for the bindwx, hqsjjetxjh, oneclick,
     * bindPhone and AliPay/userAuth calls, so changing it affects all of them.
     */
    @POST("DshipingIndex/kspingjiesuo")
    @FormUrlEncoded
    fun requestVideoUnlock(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    /**
     * The body parses into ALiAuthModel.Result; requestAliUserAuth further down is the separate
     * AliPay/userAuth call.
     */
    @POST("AliPay/authStr")
    @FormUrlEncoded
    fun requestAliAuthStr(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<ALiAuthModel.Result>>

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root and drop
     * any path segments the base URL carries, unlike every other path here.
     */
    @POST("/Index/appUpdate")
    @FormUrlEncoded
    fun requestAppUpdate(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<UpdateInfoBean>>

    /**
     * This shares MeFragmentResult with requestMePageConfig, so both config endpoints must return
     * the same data shape.
     */
    @POST("DshipingIndex/mePageConfigTool")
    @FormUrlEncoded
    fun requestMePageConfigTool(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<MeFragmentResult>>

    /**
     * This is one of four endpoints typed to HomeCircleRedBean, with taskRed, gerCircleYuanBao and
     * getCircleRed, so a field change in that bean affects all four.
     */
    @POST("DshipingIndex/zqjXiaoeRed")
    @FormUrlEncoded
    fun requestCircleXiaoeRed(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>

    /**
     * Because this is typed to YiDunVerifyModel.Result, the data maps to the nested object holding
     * one boolean result, not to the outer model with code and msg.
     */
    @POST("Yidun/verify")
    @FormUrlEncoded
    fun requestYiDunVerify(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<YiDunVerifyModel.Result>>

    // 绑定微信
    @POST("Users/bindwx")
    @FormUrlEncoded
    fun requestBindWechat(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    @POST("DshipingIndex/hqsjjetxjh")
    @FormUrlEncoded
    fun requestRandomWithdrawal(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    // 获取短信验证接口
    @POST("Yidun/sendCode")
    @FormUrlEncoded
    fun requestSendCode(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<VerificationCodeModel.Result>>

    /**
     * This shares the Yidun path prefix with verifyInfo, verify and sendCode, but its body is
     * BaseRequestModel.
     */
    @POST("Yidun/oneclick")
    @FormUrlEncoded
    fun requestOneClickVerify(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    @POST("DshipingIndex/gerCircleYuanBao")
    @FormUrlEncoded
    fun requestCircleYuanBao(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>

    @POST("Users/bindPhone")
    @FormUrlEncoded
    fun requestBindPhone(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    /**
     * This is typed to ClockInRewardModel.Result, while the list call below uses
     * ClockInModel.Result.
     */
    @POST("ShipingDakaJiLu/getDakaRed")
    @FormUrlEncoded
    fun requestClockInReward(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<ClockInRewardModel.Result>>

    @POST("ShipingDakaJiLu/getDakaList")
    @FormUrlEncoded
    fun requestClockInList(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<ClockInModel.Result>>

    @POST("DshipingIndex/getCircleRed")
    @FormUrlEncoded
    fun requestCircleRed(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>

    /**
     * 支付宝用户授权
     */
    @POST("AliPay/userAuth")
    @FormUrlEncoded
    fun requestAliUserAuth(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>


    /**
     * Finishing a task returns TaskRedPointNumModel.Result rather than an untyped body.
     */
    @POST("DshipingTask/finishTask")
    @FormUrlEncoded
    fun requestFinishTask(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<TaskRedPointNumModel.Result>>


    @POST("DshipingIndex/mePageConfig")
    @FormUrlEncoded
    fun requestMePageConfig(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<MeFragmentResult>>

    // 广告事件统计（展示、点击、完成）
    @POST("Users/adEvent")
    @FormUrlEncoded
    fun requestAdEvent(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<Objects>>

    // 激励视频后翻倍领取
    @POST("Users/doubleGold")
    @FormUrlEncoded
    fun requestDoubleGold(
        @Header("HEADER") headers: String,
        @FieldMap params: Map<String, String>
    ): Call<QdResponse<GoldBean>>

}
