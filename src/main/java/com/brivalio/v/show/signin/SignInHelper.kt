/*
 * Runs the seven-day sign-in reward flow. It shows the sign-in dialog, may put a reward video or
 * full-screen ad before withdrawal, then takes the withdrawal through account binding, phone
 * verification and a slider captcha before asking the shared view model to pay out. One instance,
 * obtained through SingletonHolder, keeps the current activity, fragment and flow flags;
 * showNewerSignInDialog must run first to set them, and initPermission must be called for the
 * permission path to work. Results return through LiveData observed on the fragment's view
 * lifecycle and through EventBus events, and each finished stage calls requestWithdraw again.
 * resultCallback gets 1 on payout, 2 after binding and 3 when the closing interstitial ends or
 * fails.
 */
package com.brivalio.v.show.signin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppUser
import com.garrilix.common.bean.NewerSecondSignInWithdrawInfoBean
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.NewerSignInWithdrawInfoBean
import com.garrilix.common.bean.NewerSignInWithdrawResultBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.CloseMessageAuthEvent
import com.garrilix.common.event.UserVerifyEvent
import com.garrilix.common.event.WatchVideoEvent
import com.garrilix.common.event.WatchVideoPosition
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.reference.KWeakReference
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.ui.dialog.MakePaymentDialog
import com.brivalio.v.show.ui.dialog.NewerSignInDialog
import com.brivalio.v.show.ui.dialog.PartWithdrawDialog
import com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BindAliCallback
import unnamed.BindAliHelper
import unnamed.DeviceCheckHelper
import unnamed.InterAdListener
import unnamed.LogHelper
import unnamed.PhoneVerifyHelper
import unnamed.RewardAdLoadListener
import unnamed.RewardVideoListener
import unnamed.RewardVideoTaskHelper
import unnamed.SingletonHolder
import unnamed.SwitchConfigHelper

/**
 * The private constructor leaves the companion SingletonHolder as the way to get an instance, and
 * BindAliCallback lets BindAliHelper report binding results back here.
 */
class SignInHelper private constructor() : BindAliCallback {

    companion object : SingletonHolder<SignInHelper>(::SignInHelper) {
        /**
         * The view model lives in the companion, is created on first use and is shared by every
         * call; observers are attached to it per lifecycle owner in observeViewModel.
         */
        private val vm by lazy { SignInViewModel() }
    }

    private val logTag: String = this::class.java.simpleName

    /**
     * Read through the KWeakReference delegate, which is why the handlers below re-check it for
     * null and isDestroyed before they act.
     */
    private var activity: Activity? by KWeakReference<Activity>()

    private var fragment: Fragment? by KWeakReference<Fragment>()

    /**
     * The view lifecycle that currently holds the LiveData observers, kept so the next
     * observeViewModel call can detach them and so showNewerSignInDialog can tell when the
     * fragment's view has changed.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    // 签到数据
    private var signInBean: NewerSevenSignInBean? = null

    // 提现类型
    private var withdrawType: Int? = 1

    // 提现数据
    private var withdrawInfo: NewerSignInWithdrawInfoBean? = null

    // 每日签到信息
    private var dailyGold: NewerSevenSignInBean.DailyGold? = null

    // 签到弹框
    private var newerSignInDialog: BasePopupView? = null

    // 是否签到完成
    private var signedFinish = false

    // 签到余额弹框
    private var balanceDialog: BasePopupView? = null

    // 是否观看过视频
    private var videoWatched = false

    // 签到结果回调
    private var resultCallback: ((Int) -> Unit)? = null

    // 跳转提现规则url
    private var ruleUrl: String? = ""

    // 网易易盾验证码
    private var captchaListener: CaptchaListener? = null

    // 权限请求
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    // ----------------- 广告相关 -----------------
    private var rewardAdPresenter: BestInterFullRewardAdPresenter? = null

    init {
        LogHelper.log("签到调用33", "")
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 播放激励视频
     */
    private fun playRewardVideo(rewardVideoParam: RewardVideoParam) {
        // The presenter is built once from the activity current at that moment and reused on later
        // calls.
        if (rewardAdPresenter == null) {
            rewardAdPresenter = BestInterFullRewardAdPresenter.getInstance(activity!!)
        }
        var taskID = rewardVideoParam.taskId
        val did = rewardVideoParam.did
        val exposeTypeHelper = RewardVideoTaskHelper(activity!!, rewardVideoParam.type)
        // A null or empty taskId or did is passed on as an empty string.
        exposeTypeHelper.setTaskInfo(rewardVideoParam.position, if (TextUtils.isEmpty(taskID)) "" else taskID, if (TextUtils.isEmpty(did)) "" else did)
        exposeTypeHelper.setRewardListener(object : RewardVideoListener {
            // For both sign-in positions, finishing the video only shows an interstitial; the
            // withdraw step continues in onWatchVideoEvent when a WatchVideoEvent for the same
            // position arrives.
            override fun onVideoComplete(async: String) {
                when (rewardVideoParam.position) {
                    WatchVideoPosition.SIGN_IN_BALANCE_VIDEO, WatchVideoPosition.NEWER_SIGN_IN_VIDEO -> {
                        showInterstitialAd()
                    }
                }
            }

            override fun onRewardArrived(proportion: Float, transaction_id: String) {}
        })
        AppUser.setRewardVideoScene(0)
        // The ad listener and the load listener both wrap exposeTypeHelper, so load and playback
        // callbacks report against the task info set above.
        rewardAdPresenter?.showAd(activity!!, exposeTypeHelper.createAdListener(), RewardAdLoadListener(exposeTypeHelper))
    }

    // ----------------- 付款相关 -----------------

    /**
     * 展示部分提现弹框
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showPartWithdrawDialog(money: String) {
        // Shown after a partial payout with the paid amount and jrqdsy_money; the dialog's
        // callback moves on to the balance dialog for the remaining shengyu_money.
        PartWithdrawDialog.show(activity, money, withdrawInfo?.jrqdsy_money, {
            // Picks the balance dialog's button type: 1 if no video was watched this round, 3 if
            // one was and DeviceCheckHelper passes, and 2 otherwise. For example, videoWatched
            // true with a failing device check gives 2.
            var type = 1
            if (!videoWatched) {
                type = 1
            } else if (DeviceCheckHelper.isPassed(activity!!)) {
                type = 3
            } else {
                type = 2
            }
            LogHelper.log("签到调用1717", "$type  $signedFinish  $videoWatched")
            // hetong becomes the watchVideo flag. It is true by default, but once sign-in is
            // finished it follows jlsp_num == 1, so a jlsp_num of 0 lets the balance button
            // withdraw without a video.
            var hetong = true
            if (signedFinish) {
                hetong = withdrawInfo?.jlsp_num == 1
            }
            LogHelper.log("签到调用4848", "$hetong")
            showUserSignInBalanceDialog(type, withdrawInfo?.shengyu_money ?: "0.00", hetong, ruleUrl)
        })
    }

    /**
     * 展示全部提现弹框
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSignInAllWithdrawDialog(money: String?) {
        // Used when no balance remains; closing the dialog ends the flow with an interstitial.
        MakePaymentDialog.show(activity!!, money ?: "0.00", title = "签到余额全部提现", isSignIn = true, from = 2, callback = { showInterstitialAd() })
    }

    /**
     * 展示签到余额弹窗
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showUserSignInBalanceDialog(btnType: Int?, money: String?, watchVideo: Boolean?, ruleLink: String?) {
        // Formats the balance to two decimals, for example "3.2" becomes "3.20". A non-numeric
        // string makes toFloat throw, and a null money prints as "null".
        var money2 = String.format("%.2f", money?.toFloat())
        // The first lambda handles button codes from the dialog and the second handles its
        // dismissal codes; balanceDialog is kept so onWatchVideoEvent can close it.
        balanceDialog = UserSignInBalanceDialog.show(activity!!, fragment, btnType, money2, watchVideo, ruleLink, signInBean?.yue_text, {
            // Clicks are ignored until a day was picked in the sign-in dialog or sign-in is
            // finished, because both withdraw branches below need one of those.
            if (dailyGold == null && !signedFinish) {
                return@show
            }
            LogHelper.log("签到调用1818", "$it")
            when (it) {
                1 -> {
                    // Resetting withdrawType to 1 restarts the two-round withdraw.
                    // onNewerSignInResult moves it to 2 after a successful first round.
                    withdrawType = 1
                    videoWatched = true
                    // When a video is required, withdrawal waits for the SIGN_IN_BALANCE_VIDEO
                    // event, and onWatchVideoEvent repeats the finished or unfinished split below.
                    if (watchVideo == true) { // 需要观看视频
                        ADTransitionDialog.show(activity) {
                            playRewardVideo(RewardVideoParam().apply {
                                position = WatchVideoPosition.SIGN_IN_BALANCE_VIDEO
                                type = 20020
                            })
                        }
                        return@show
                    }
                    LogHelper.log("签到调用2929", "$it")
                    // A finished sign-in already has withdrawInfo. Otherwise the info for the
                    // picked day is fetched after 600 ms, and the reply goes from withdrawInfoData
                    // through applySecondWithdrawInfo into requestWithdraw.
                    if (signedFinish) {
                        requestWithdraw()
                    } else {
                        GlobalScope.launch {
                            delay(600)
                            vm.requestSignInWithdrawInfo(dailyGold?.day.toString())
                        }
                    }
                }
                3 -> {
                    showInterstitialAd()
                }
            }
        }, {
            LogHelper.log("签到调用1919", "$btnType")
            // Dismissal code 1 during an unfinished sign-in reopens the balance dialog with a
            // video required and button type 2 or 3 from the device check. Codes 2 and 3 end in an
            // interstitial.
            when (it) {
                1 -> {
                    if (signInBean?.signed_finish == false) {
                        if (activity == null) return@show
                        val balanceType = if (!DeviceCheckHelper.isPassed(activity!!)) 2 else 3
                        showUserSignInBalanceDialog(balanceType, withdrawInfo?.shengyu_money
                            ?: "0.00", true, ruleLink)
                    }
                }
                3 -> showInterstitialAd()
                2 -> showInterstitialAd()
            }
        })
    }

    // ----------------- 阿里相关 -----------------
    // 绑定阿里工具
    private var bindHelper: BindAliHelper? = null

    /**
     * Marking bind_ali true lets the next requestWithdraw pass the binding stage instead of
     * starting binding again; the callback is told 2 first.
     */
    override fun onBindSuccess() {
        if (activity != null && activity!!.isDestroyed) return
        // 绑定成功处理
        ToastHelper.showToast("绑定支付宝成功")

        // Without withdrawInfo there is no withdrawal to resume, so only the toast is shown.
        if (withdrawInfo == null) return
        signInBean?.bind_ali = true
        // 请求提现
        LogHelper.log("签到调用2828", "")
        resultCallback?.invoke(2)
        requestWithdraw()
    }

    /**
     * A failed binding ends the flow with an interstitial, which reports 3 once it closes or
     * fails.
     */
    override fun onBindFail(msg: String?) {
        if (activity != null && activity!!.isDestroyed) return
        // 绑定失败处理
        ToastHelper.showToast("绑定支付宝失败，请稍后再试！")
        showInterstitialAd()
    }

    // ----------------- 手机号验证 -----------------

    /**
     * 手机号验证
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPhonePermission() {
        // logTag is passed as the tag, and onUserVerityEvent only reacts to a UserVerifyEvent
        // carrying that same tag.
        if (activity == null) return
        // 普通手机号验证
        PhoneVerifyHelper.getInstance().showVerifyPage(activity!!, false, logTag)
    }

    /**
     * 开始校验手机号码
     */
    private fun yiDunVerifyPhone() {
        // 检查权限
        val tempPermissions = ArrayList<String>()
        var permission: String
        if (activity == null) return
        // On Android 11 and later the phone number permission is READ_PHONE_NUMBERS; earlier
        // versions use READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = Manifest.permission.READ_PHONE_NUMBERS
        } else {
            permission = Manifest.permission.READ_PHONE_STATE
        }
        // If the check throws, nothing is added to the list, so the code goes on as if the
        // permission were held.
        try {
            if (ContextCompat.checkSelfPermission(activity!!, permission) != PackageManager.PERMISSION_GRANTED) {
                tempPermissions.add(permission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (tempPermissions.isEmpty()) {
            // 普通手机号验证
            if (activity == null) return
            // The token goes to vm.verifyPhone, and the answer returns through phoneVerifyData to
            // onWithdrawResultForPhone.
            PhoneVerifyHelper.getInstance().getPhoneToken(activity!!, { mobile: String, jwt_token: String ->
                LogHelper.log("签到调用33333333", "$mobile   $jwt_token")
                if (activity != null && !activity!!.isDestroyed) {
                    vm.verifyPhone(mobile, jwt_token)
                }
            }, logTag)
        } else {
            LogHelper.log("签到调用1414", "")
            // The launcher only exists after initPermission; its answer is handled in
            // onPermissionsResult.
            permissionLauncher?.launch(tempPermissions.toTypedArray())
        }
    }

    /**
     * With true, the default, a new BindAliHelper is made for the current activity and the phone
     * verification page opens. With false, only the observers are reattached.
     */
    private fun onAliBindChecked(isOneBind: Boolean? = true) {
        if (isOneBind == true) {
            bindHelper = BindAliHelper(activity, this)
            // 进行手机验证
            requestPhonePermission()
        }
        observeViewModel()
    }

    // ----------------- 提现相关 -----------------

    /**
     * 请求提现
     */
    private fun requestWithdraw() {
        // Each stage returns here. Binding is checked first, then phone verification, then payout,
        // and a stage counts as done once its flag changes. For example, bind_ali false and
        // is_verify_phone true first start binding; onBindSuccess sets bind_ali and calls back,
        // which leads to phone verification; clearing is_verify_phone then reaches vm.withdraw. A
        // null bind_ali passes the binding check.
        if (withdrawInfo == null) return
        if (signInBean?.bind_ali == false) {
            LogHelper.log("签到调用99", "${signInBean?.bind_ali}")
            bindHelper?.startBind()
            return
        } else if (withdrawInfo?.is_verify_phone == true) {
            // 手机号再次验证
            LogHelper.log("签到调用1010", "${withdrawInfo?.is_verify_phone}")
            yiDunVerifyPhone()
            return
        }
        // 调用提现
        LogHelper.log("签到调用1111", "")
        // withdrawType goes as the round number; a missing withdraw_id becomes the text "null"
        // through toString.
        vm.withdraw(withdrawInfo?.money ?: "", withdrawInfo?.type ?: "", withdrawInfo?.withdraw_id.toString(), withdrawType.toString(), "2")
    }

    /**
     * 处理提现的信息
     */
    private fun onNewerSignInResult(qualified: Boolean?, it: NewerSignInWithdrawResultBean?) {
        // qualified is true whenever withdrawResultData delivered a non-null result.
        if (activity != null && activity!!.isDestroyed) return
        LogHelper.log("签到调用2020", "$qualified  $withdrawType")
        if (qualified == true) {
            if (withdrawType == 1) {
                withdrawType = 2
                // The captcha is skipped only for today's day pick with no video and a money of
                // exactly 0.01, so "0.01" from today's entry goes straight to round two.
                // Otherwise, if is_verify_captcha is set, the captcha is shown and its success
                // path calls requestWithdraw, which now sends round 2.
                if (dailyGold != null && (dailyGold?.today == 1) && !videoWatched && withdrawInfo?.money?.toFloat() == 0.01f) {
                    // 跳过滑块验证
                } else {
                    //check滑块验证
                    if (withdrawInfo != null
                        && withdrawInfo?.is_verify_captcha == true
                    ) {
                        LogHelper.log("签到调用221", "")
                        showCaptcha()
                        return
                    }
                }
                LogHelper.log("签到调用4343", "")
                // Round two is sent after one second, with withdrawType already set to 2.
                GlobalScope.launch {
                    delay(1000)

                        LogHelper.log("签到调用45545", "")
                        vm.withdraw(withdrawInfo?.money ?: "", withdrawInfo?.type
                            ?: "", withdrawInfo?.withdraw_id.toString(), withdrawType.toString(), "2")

                }
            } else if (withdrawType == 2) {
                if (activity != null && activity!!.isDestroyed) return
                Log.e("zhangsan", "提现成功---")
                // A successful round two reports 1. The remaining shengyu_money then picks the
                // dialog: "0.00" shows full withdrawal and "1.50" shows partial withdrawal for the
                // paid money.
                resultCallback?.invoke(1)
                if ((withdrawInfo?.shengyu_money ?: "0").toFloat() <= 0f) {
                    // -------------- 签到全部提现 --------------
                    showSignInAllWithdrawDialog(withdrawInfo?.money)
                    return
                }
                // -------------- 签到局部提现 --------------
                showPartWithdrawDialog(it?.money.toString())
            }
        } else {
            // A null withdraw result ends the flow with an interstitial.
            showInterstitialAd()
        }
    }

    // ----------------- 数据相关 -----------------

    /**
     * 展示签到弹框
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun showNewerSignInDialog(from_activity: Activity?, fragment: Fragment?, newerSignInBean: NewerSevenSignInBean?, isShow: Boolean, callback: ((Int) -> Unit)?) {
        // 初始化
        if (activity != from_activity) {
            // A different activity rebinds the fragment and callback, then onAliBindChecked makes
            // a new binder, opens phone verification and attaches observers.
            LogHelper.log("签到调用22", "")
            activity = from_activity
            this.fragment = fragment
            resultCallback = callback
            onAliBindChecked()
        } else if (this.fragment != fragment || lifecycleOwner != fragment?.viewLifecycleOwner) {
            // A new fragment, or the same one with a new view: observers follow the view.
            LogHelper.log("签到调用44", "")
            // In the same activity, a new fragment or a new view lifecycle only moves the
            // observers and the callback, without a new binder or verification page.
            this.fragment = fragment
            resultCallback = callback
            onAliBindChecked(false)
        }
        // 签到数据
        signInBean = newerSignInBean

        // signInBean is stored before these returns, so later handlers see the new bind_ali even
        // when no dialog is shown.
        if (activity != null && activity!!.isDestroyed) return

        // When isShow is false, withdrawInfo and ruleUrl keep their earlier values.
        if (!isShow) return // 是否展示签到弹框


        withdrawInfo = newerSignInBean?.tx_daata
        ruleUrl = newerSignInBean?.txgz_url

        // A finished sign-in with a balance opens the balance dialog at button type 1, with the
        // video need taken from jlsp_num; for example "3.20" with jlsp_num 1 needs a video. A zero
        // balance only shows a toast.
        if (newerSignInBean?.signed_finish == true) {
            val shouldYu = withdrawInfo?.shengyu_money ?: "0.00"
            if (shouldYu.toFloat() > 0f) {
                signedFinish = true
                withdrawType = 1

                showUserSignInBalanceDialog(btnType = 1, money = shouldYu, watchVideo = withdrawInfo?.jlsp_num == 1, ruleLink = ruleUrl)

            } else {
                ToastHelper.showToast("签到余额已全部提现")

            }
            return
        } else {
            signedFinish = false
        }

        // The dialog opens only if some entry is today's and unsigned; a null daily_gold gives
        // null here, which also returns.
        val gold = newerSignInBean?.daily_gold?.filter { info ->
            info.is_today == true && info.is_signed == 0
        }
        if (gold.isNullOrEmpty()) return
        LogHelper.log("签到调用55", "")
        // Picking a day stores it as dailyGold and resets the round and the video flag before the
        // withdraw path is chosen.
        newerSignInDialog = NewerSignInDialog.show(activity!!, newerSignInBean, { info: NewerSevenSignInBean.DailyGold ->
            dailyGold = info
            withdrawType = 1
            videoWatched = false

            val qushituituia = (info.jlsp_num == 1)
            if (qushituituia) {//是否需要先看视频再提现
                var btntext = signInBean?.gdydz_qiandao_text1
                // An empty gdydz_qiandao_text1 falls back to a text built from the day's money.
                if (TextUtils.isEmpty(btntext)) {
                    btntext = "${info.money}元现金马上到账"
                }
                // If the zfbqdmrscksp switch is absent or in unified style, a reward video plays.
                // Normal style shows a full-screen ad instead. Any other configured style falls
                // through to a direct withdraw.
                if (!SwitchConfigHelper.hasSwitch("zfbqdmrscksp") || SwitchConfigHelper.isUnifiedStyle("zfbqdmrscksp")) {
                    LogHelper.log("签到调用6060", "")
                    ADTransitionDialog.showWithText(activity, btntext) {
                        LogHelper.log("签到调用6161", "")
                        playRewardVideo(RewardVideoParam().apply {
                            position = WatchVideoPosition.NEWER_SIGN_IN_VIDEO
                            type = 20010
                        })
                    }
                    return@show
                } else if (SwitchConfigHelper.isNormalStyle("zfbqdmrscksp")) {
                    LogHelper.log("签到调用66", "")
                    ADTransitionDialog.showWithText(activity, btntext) {
                        val fullScreenPresenter = FullScreenPresenter.getInstance(activity!!)
                        fullScreenPresenter.showAd(1053, object : InterAdListener {
                            override fun onAdClose() {
                                LogHelper.log("签到调用77", "")
                                // Closing the full-screen ad posts the same event the reward video
                                // path waits for, so both continue in onWatchVideoEvent; an ad
                                // error only shows an interstitial.
                                EventBus.getDefault().post(WatchVideoEvent("", WatchVideoPosition.NEWER_SIGN_IN_VIDEO))
                            }

                            override fun onAdError() {
                                showInterstitialAd()
                            }

                            override fun onAdShow() {}
                        }, activity!!)
                    }
                    return@show
                }
            }

            // 直接请求提现
            LogHelper.log("签到调用88", "")
            // No video is required, so the withdraw chain starts at once with the sign-in's own
            // tx_daata.
            requestWithdraw()
        }, {
            LogHelper.log("签到调用8080", "")
            // The dialog's second callback ends the flow with an interstitial.
            showInterstitialAd()
        })
    }

    /**
     * 观察数据
     */
    private fun observeViewModel() {
        // Observers are removed from the previous owner first, so repeated calls do not stack
        // duplicate handlers across fragment views.
        lifecycleOwner?.apply {
            vm.withdrawInfoData.removeObservers(this)
            vm.withdrawResultData.removeObservers(this)
            vm.phoneVerifyData.removeObservers(this)
            vm.captchaVerifyData.removeObservers(this)
            vm.captchaErrorData.removeObservers(this)
        }
        if (fragment == null) return
        if (fragment?.viewLifecycleOwner == null) return
        // Observing on the view lifecycle stops delivery while the fragment's view is gone and
        // detaches the observers when that view is destroyed.
        lifecycleOwner = fragment?.viewLifecycleOwner
        vm.withdrawInfoData.observe(lifecycleOwner!!, Observer { onWithdrawInfoChanged(it) })
        vm.withdrawResultData.observe(lifecycleOwner!!, Observer { onWithdrawResult(it) })
        vm.phoneVerifyData.observe(lifecycleOwner!!, Observer { onWithdrawResultForPhone(it) })
        vm.captchaVerifyData.observe(lifecycleOwner!!, Observer { onCaptchaVerifyResult(it) })
        vm.captchaErrorData.observe(lifecycleOwner!!, Observer { onCaptchaErrorResult(it) })
    }

    /**
     * 手机号认证结果
     */
    private fun onWithdrawResultForPhone(isQualified: Boolean) {
        if (activity != null && activity!!.isDestroyed) return
        LogHelper.log("签到调用1515", "$isQualified")
        // Success clears is_verify_phone so requestWithdraw moves on to payout; a failure reopens
        // the verification page.
        if (isQualified) {
            if (withdrawInfo == null) return
            ToastHelper.showToast("手机号认证成功")
            withdrawInfo?.is_verify_phone = false
            requestWithdraw()
        } else {
            PhoneVerifyHelper.getInstance().showVerifyPage(activity!!, false, logTag)
        }
    }

    private fun onWithdrawInfoChanged(it: NewerSecondSignInWithdrawInfoBean?) {
        LogHelper.log("签到调用2525", "$it")
        // Null updates from withdrawInfoData are ignored.
        if (it != null) {
            applySecondWithdrawInfo(it)
        }
    }

    /**
     * 提现配置信息
     */
    private fun applySecondWithdrawInfo(it: NewerSecondSignInWithdrawInfoBean?) {
        if (activity != null && activity!!.isDestroyed) return
        if (it == null) return
        // The day's tx_daata replaces withdrawInfo; this is how a balance withdrawal during an
        // unfinished sign-in gets its data before requestWithdraw.
        withdrawInfo = it.tx_daata
        LogHelper.log("签到调用2121", "")
        // 调用提现
        requestWithdraw()
    }

    /**
     * 提现结果
     */
    private fun onWithdrawResult(it: NewerSignInWithdrawResultBean?) {
        LogHelper.log("签到调用2424", "$it")
        // A non-null result counts as qualified.
        onNewerSignInResult(it != null, it)
    }

    /**
     * 监听视频观看事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent?) {
        if (activity != null && activity!!.isDestroyed) return
        val position = event?.position
        when (position) {
            // After the sign-in video, the sign-in dialog is closed and the withdraw chain starts
            // with the data stored in showNewerSignInDialog.
            WatchVideoPosition.NEWER_SIGN_IN_VIDEO -> {
                newerSignInDialog?.dismiss()
                LogHelper.log("签到调用3535", "")
                // 开始提现
                requestWithdraw()
            }
            WatchVideoPosition.SIGN_IN_BALANCE_VIDEO -> {
                // Uses the same guard as the balance dialog's button handler, and then the same
                // split between a finished and an unfinished sign-in.
                if (dailyGold == null && !signedFinish) return
                balanceDialog?.dismiss()
                LogHelper.log("签到调用3636", "")
                // 开始提现
                if (signedFinish) {
                    requestWithdraw()
                } else {
                    // 签到余额刷新数据
                    vm.requestSignInWithdrawInfo(dailyGold?.day.toString())
                }
            }
        }
    }

    /**
     * 监听实名认证
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(uevent: UserVerifyEvent?) {
        if (activity != null && activity!!.isDestroyed) return
        // Only verifications started with this helper's logTag continue the flow; success clears
        // is_verify_phone before requestWithdraw.
        if (uevent != null && TextUtils.equals(logTag, uevent.tag)) {
            LogHelper.log("签到调用3434", "")
            withdrawInfo?.is_verify_phone = false
            requestWithdraw()
        }
    }

    /**
     * 监听关闭短信认证事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseMessageAuthEvent(authevent: CloseMessageAuthEvent?) {
        if (activity != null && activity!!.isDestroyed) return
        // Closing SMS authentication ends the flow with an interstitial.
        if (authevent?.isClose == true) {
            LogHelper.log("签到调用2323", "")
            showInterstitialAd()
        }
    }

    // ----------------- 广告相关 -----------------

    /**
     * 展示插页广告
     */
    private fun showInterstitialAd() {
        // Most failure and end paths lead here. Both close and error report 3, showing the ad does
        // not, and with no activity nothing is reported.
        if (activity == null) return
        val interstitialAdPresenter = InterFullSinglePresenter.getInstance(activity!!)
        interstitialAdPresenter.showAd(10007, object : InterAdListener {
            override fun onAdShow() {

            }

            override fun onAdError() {
                resultCallback?.invoke(3)
            }

            override fun onAdClose() {
                resultCallback?.invoke(3)
            }
        }, activity!!)
    }

    /**
     * AndroidX only accepts this registration while the fragment is still being created, so call
     * it from that stage; until then permissionLauncher stays null.
     */
    fun initPermission(fragment: Fragment) {
        // 注册权限
        permissionLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
                onPermissionsResult(result)
            }
    }

    private fun onPermissionsResult(result: Map<String, Boolean>) {
        LogHelper.log("签到调用11", "")
        // The permission result map is not read, so a token fetch is tried whether or not the
        // permission was granted.
        PhoneVerifyHelper.getInstance().getPhoneToken(activity!!, { mobile: String, jwt_token: String ->
            LogHelper.log("签到调用222222", "$mobile   $jwt_token")
            if (activity == null || activity!!.isDestroyed) return@getPhoneToken
            vm.verifyPhone(mobile, jwt_token)
        }, logTag)
    }

    // ----------------- 验证码相关 -----------------

    /**
     * 显示验证滑块
     */
    private fun showCaptcha() {
        // 标记验证码使用中
        AppUser.setCaptchaShowing(true)
        // The listener is made once and reused; it reads withdrawInfo when its callbacks fire, not
        // when it was made.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onError(code: Int, msg: String) {
                    LogHelper.log(logTag, "YiDunVerify code = $code msg = $msg")
                    showInterstitialAd()
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    LogHelper.log(logTag, "Guide 8874 onClose 用户关闭验证码 ")
                    // Any close other than a successful check shows an interstitial.
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) { // 不是校验通过的时候弹广告
                        showInterstitialAd()
                    }
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        LogHelper.log(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogHelper.log(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogHelper.log(logTag, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onReady() {
                    LogHelper.log(logTag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogHelper.log(logTag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty validate goes with captcha_id to vm.verifyCaptcha and returns
                    // through captchaVerifyData; an empty one goes to vm.onCaptchaFail.
                    if (!TextUtils.isEmpty(validate)) {
                        LogHelper.log(logTag, "YiDunVerify 验证成功 ")
                        if (withdrawInfo == null) return
                        LogHelper.log("签到调用212111", "")
                        vm.verifyCaptcha(validate, withdrawInfo?.captcha_id ?: "")
                    } else {
                        LogHelper.log(logTag, "YiDunVerify 验证失败 ")
                        vm.onCaptchaFail()
                    }
                }
            }
        }
        val captchaId = withdrawInfo?.captcha_id
        // verify_mode is compared with the enum constant's name; a match picks MODE_CAPTCHA, and
        // any other value, null included, picks MODE_INTELLIGENT_NO_SENSE.
        val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == withdrawInfo?.verify_mode
        // The captcha is only built and started when captcha_id is non-empty; it uses a 10000 ms
        // timeout and the app's debug flag.
        if (!TextUtils.isEmpty(captchaId)) {
            LogHelper.log(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val modeType =
                if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
            val configuration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(modeType)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppUser.isDebug())
                .build(activity)
            Captcha.getInstance().init(configuration).validate()
        }
    }

    /**
     * 处理滑动验证结果
     */
    private fun onCaptchaVerifyResult(verifyResult: YiDunVerifyModel.Result) {
        if (activity != null && activity!!.isDestroyed) return
        LogHelper.log("签到调用1616", "")
        // Success clears is_verify_captcha, so requestWithdraw sends the next round with
        // withdrawType already 2. Failure only shows a toast.
        if (verifyResult.result == true) {
            if (withdrawInfo == null) return
            withdrawInfo?.is_verify_captcha = false
            requestWithdraw()
        } else {
            ToastHelper.showToast("验证失败，请重新验证!")
        }
    }

    private fun onCaptchaErrorResult(verifyResult: YiDunVerifyErrorBean.Result?) {
        if (activity != null && activity!!.isDestroyed) return
        if (verifyResult == null) return
        // An expired captcha is destroyed so the next showCaptcha starts from a new init; an
        // exception from destroy is only printed.
        if (verifyResult.captcha_verify_out == true) {
            // 验证码已过期，需要销毁验证码对象
            try {
                Captcha.getInstance().destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The server's message is shown whenever it is non-empty, whether or not the captcha
        // expired.
        if (!TextUtils.isEmpty(verifyResult.captcha_verify_out_text)) {
            ToastHelper.showToast(verifyResult.captcha_verify_out_text.toString())
        }
    }
}
