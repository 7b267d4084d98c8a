/*
 * Drives a withdrawal screen: a three-column grid of amounts, a WeChat/Alipay switch and a chain
 * of checks before a payout request is sent. Server data arriving through
 * appEvents().redPaperResult fills the grid and copies the selected item's fields (id, amount,
 * unlock state, captcha and phone-verify settings, video quotas) into fragment fields, and item
 * taps overwrite those same fields. ClickHandler.onWithdrawClick checks unlock state, balance,
 * remaining pay count and channel authorization, then handleWithdraw chooses between a video-quota
 * dialog, a captcha, phone verification or a direct request. Captcha results return through
 * verifyResult, phone verification through ydBound plus a stored flag, and rewarded-video outcomes
 * through EventBus AdPriceEvent.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.common.app.JlApp
import com.garrilix.common.app.appEvents
import com.garrilix.common.event.AdPriceEvent
import com.garrilix.common.event.AdRewardEvent
import com.garrilix.common.utils.ToastUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initRecyclerView
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.RedPaperAdapter
import com.brivalio.v.show.databinding.FragmentRedPaperBinding
import com.brivalio.v.show.ui.dialog.AddWithDrawNumDialog
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager
import unnamed.LogUtil
import unnamed.MmkvStore
import unnamed.RewardVideoPresenter
import unnamed.ThirdPartyShare
import unnamed.WechatLoginManager

/**
 * 提现
 */
class RedPaperFragment : BaseDbFragment<RedPaperViewModel, FragmentRedPaperBinding>() {

    /**
     * Set after the first startYiDunAuth call made from onPhoneStatePermission, so later
     * denied-permission paths in this fragment instance do not start it again.
     */
    private var yiDunAuthStarted = false
    /**
     * Videos the selected item requires before withdrawal; 0 turns the quota check in
     * handleWithdraw off.
     */
    private var needVideo = 0
    /**
     * Remaining payouts today as reported by the server; withdrawal is refused when it is 0 or
     * below.
     */
    private var payNum = 0
    /**
     * Amount of the selected item, compared against the balance in goldToYuan and against the 0.3
     * threshold in updateWithdrawButton.
     */
    private var money = 0.0
    /**
     * Built once in initData and passed to every captcha configuration made in showCaptcha.
     */
    private var captchaListener: CaptchaListener? = null
    /**
     * Registered in initView; requestPhoneStatePermission may only launch it after that.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * Comes from server data and, together with a non-empty captchaId, decides whether
     * handleWithdraw shows a captcha first.
     */
    private var verifyCaptcha = false
    private var verifyPhone = false
    private val redPaperAdapter by lazy {
        RedPaperAdapter()
    }
    private val tag = "RedPaperFragment"
    /**
     * String form of the last rendered gold list, so a redPaperResult with an identical list
     * neither rebuilds the grid nor resets the selection; requestWithdraw clears it to force a
     * rebuild on the next result.
     */
    private var lastGoldListText = ""
    private var withdrawId = ""
    private var withdrawType = ""
    private var explText = ""
    private var captchaId = ""
    private var verifyMode = ""
    /**
     * Item taps only raise this value, VIDEO_WATCHED rewards add one, and a list rebuild resets it
     * to the first item's dayVideo.
     */
    private var dayVideoCount = 0
    /**
     * Parsed balance in yuan, used by the balance check in onWithdrawClick.
     */
    private var goldToYuan: Double = 0.0
    /**
     * True while the selected amount is below 0.3, so that moving back above it can restore WeChat
     * as the channel.
     */
    private var belowThreshold = false

    inner class ClickHandler {
        //微信/支付宝 切换
        fun onWechatSelected() {
            mViewModel.isWechatSelected.value = true
        }

        fun onAlipaySelected() {
            mViewModel.isWechatSelected.value = false
        }

        //广告收益
        fun onAdClick() {
            // The ad-income video is offered only while the server reports the task as not done
            // today.
            if (!sjtxToday) {
                showRewardVideo(AdRewardEvent.VIDEO_AD)
            }
        }

        //提现
        fun onWithdrawClick() {
            // Nothing is selected until the first non-empty list arrives.
            if (TextUtils.isEmpty(withdrawId)) {
                return
            }
            //未解锁提现
            if (mViewModel.isWithdrawUnlocked.value == false) {
                // An item with this text cannot be unlocked by a video, so only a toast is shown;
                // otherwise a WITHDRAW reward video is played and its reward is handled in
                // onDpRewardEvent.
                if (explText == "明日登录解锁") {
                    ToastUtil.showToast(explText)
                } else {
                    showRewardVideo(AdRewardEvent.WITHDRAW)
                }
                return
            }
            //红包数量不足
            if (money > goldToYuan) {
                ToastUtil.showToast("红包不足")
                return
            }
            //提现次数超过限制
            if (payNum <= 0) {
                ToastUtil.showToast("今日付款次数超过限制，请明日再来！")
                return
            }
            //未授权时先授权
            if (mViewModel.isWechatSelected.value == true) {
                // Authorization counts as done if either the stored flag or the live login event
                // is true; otherwise WeChat login starts and its code later arrives through
                // wechatAuthCode.
                if (!MmkvStore.getBoolean("IS_SUCCESS_WECHAT", false) && appEvents().wechatLogin.value != true) {
                    WechatLoginManager.getInstance().login(activity)
                } else {
                    handleWithdraw()
                }
            } else {
                if (!MmkvStore.getBoolean("IS_SUCCESS_ALIPAY", false) && appEvents().alipayLogin.value != true) {
                    // The auth info returns through aliPayAuthInfo, which launches the Alipay
                    // client, and the result is bound through alipayAuth.
                    mViewModel.requestGetALiPayAuth()
                } else {
                    handleWithdraw()
                }
            }
        }
    }

    //适配器注册
    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        mDatabind.rvRedPaper.initRecyclerView(
            GridLayoutManager(context, 3),
            redPaperAdapter,
            false
        )
        redPaperAdapter.apply {
            setOnItemClickListener { _, _, position ->
                //更新选中提现金额
                val data = data
                withdrawId = data[position].withdrawId
                withdrawType = data[position].type
                money = data[position].money
                mViewModel.isWithdrawUnlocked.value = data[position].showMoney
                explText = data[position].explText
                verifyPhone = data[position].isVerifyPhone == 1
                captchaId = data[position].captchaId
                verifyMode = data[position].verifyMode
                // Keeps the larger of the current count and the item's value, so a tap never
                // lowers progress.
                if (dayVideoCount <= data[position].dayVideo) {
                    dayVideoCount = data[position].dayVideo
                }
                needVideo = data[position].needVideo

                updateWithdrawText()
                updateWithdrawButton(data[position].money)
                // Clears every selection before marking the tapped item, keeping exactly one
                // selected, then redraws the whole grid.
                for (j in data.indices) {
                    data[j].isSelect = false
                }
                data[position].isSelect = true
                notifyDataSetChanged()
            }
        }
    }

    private fun updateWithdrawText() {
        // Locked items show either the "login tomorrow" text or an unlock prompt, unlocked ones
        // show the withdraw label.
        if (mViewModel.isWithdrawUnlocked.value == false) {
            mViewModel.withdrawButtonText.value = if (explText == "明日登录解锁") {
                explText
            } else {
                "立即解锁提现"
            }
        } else {
            mViewModel.withdrawButtonText.value = "去提现"
        }
    }

    private fun updateWithdrawButton(money: Double) {
        // Amounts below 0.3 force Alipay and disable the button. For example, tapping 0.2 selects
        // Alipay and sets belowThreshold; tapping 0.5 afterwards reselects WeChat and enables the
        // button, while moving between two amounts of 0.3 or more leaves the channel as the user
        // set it.
        if (money < 0.3) {
            mViewModel.isWechatSelected.value = false
            mViewModel.isWithdrawEnabled.value = false
            belowThreshold = true
        } else {
            if (belowThreshold) {
                mViewModel.isWechatSelected.value = true
            }
            mViewModel.isWithdrawEnabled.value = true
            belowThreshold = false
        }
    }

    /**
     * 观察者
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        //点击提现后的验证码
        mViewModel.verifyResult.observe(viewLifecycleOwner) {
            // The result comes from requestYiDunVerify after the captcha; on success, phone
            // verification still applies if the item needs it.
            if (it.result) {
                if (verifyPhone) {
                    requestPhoneStatePermission()
                } else {
                    requestWithdraw()
                }
            } else {
                ToastUtil.showToast("验证失败")
            }
        }

        //红包数据更新
        appEvents().redPaperResult.observeInFragment(this) {
            if (!isFragmentInvalid()) {
                // An empty list leaves all previous state unchanged.
                if (it.lList.userGoldList.isNotEmpty()) {
                    verifyCaptcha = it.isVerifyCaptcha
                    mViewModel.balanceText.value = it.goldToYuan
                    goldToYuan = it.goldToYuan.toDouble()
                    mViewModel.balanceEquivalentText.value = "≈" + it.userGoldNum + "个"
                    mViewModel.goldRulesUrl.value = it.glGuiZeUrl
                    mViewModel.todayWithdrawTip.value = "今日已有" + it.tiXianTaDayNum + "人提现"
                    mViewModel.isAdIncomeShown.value = it.sjtxSwitch
                    // Once isAdTaskDone is true locally (after the withdraw video reward), a later
                    // server value cannot turn it back to false.
                    if (mViewModel.isAdTaskDone.value != true) {
                        mViewModel.isAdTaskDone.value = it.sjtxToday
                    }
                    // Read later by onAdClick to decide whether the ad video may play.
                    sjtxToday = it.sjtxToday
                    payNum = it.payNum1
                    // The grid is only rebuilt when the list content changes, so a user's
                    // selection survives identical refreshes.
                    if (lastGoldListText != it.lList.userGoldList.toString()) {
                        lastGoldListText = it.lList.userGoldList.toString()
                        redPaperAdapter.setList(it.lList.userGoldList)
                        // After a rebuild the first item is selected and its fields copied exactly
                        // as a tap would; index 0 exists because the list was checked non-empty.
                        redPaperAdapter.data[0].isSelect = true
                        redPaperAdapter.notifyDataSetChanged()
                        withdrawId = it.lList.userGoldList[0].withdrawId
                        withdrawType = it.lList.userGoldList[0].type
                        money = it.lList.userGoldList[0].money
                        mViewModel.isWithdrawUnlocked.value = it.lList.userGoldList[0].showMoney
                        explText = it.lList.userGoldList[0].explText
                        verifyPhone = it.lList.userGoldList[0].isVerifyPhone == 1
                        captchaId = it.lList.userGoldList[0].captchaId
                        verifyMode = it.lList.userGoldList[0].verifyMode
                        dayVideoCount = it.lList.userGoldList[0].dayVideo
                        needVideo = it.lList.userGoldList[0].needVideo
                        updateWithdrawText()
                        updateWithdrawButton(it.lList.userGoldList[0].money)
                    }
                }
            }
        }

        //微信登录
        // Both tabs hear the code, which can be exchanged once: the shown tab does.
        appEvents().wechatAuthCode.observeInFragment(this) {
            if (!isFragmentInvalid() && !isHidden) {
                mViewModel.getWechatAccessToken(
                    "YOUR_WECHAT_APP_ID",
                    "YOUR_WECHAT_APP_SECRET",
                    it,
                    "authorization_code"
                )
            }
        }
        mViewModel.aliPayAuthInfo.observe(viewLifecycleOwner) {
            if (!isFragmentInvalid()) {
                // Uses the info obtained by requestGetALiPayAuth to start the Alipay
                // authorization.
                ThirdPartyShare.getInstance().authAlipay(it, activity)
            }
        }

        //绑定支付宝
        appEvents().alipayAuth.observeInFragment(this) {
            if (!isFragmentInvalid()) {
                // Sends the Alipay authorization result to the server through bindALiPayInfo.
                mViewModel.bindALiPayInfo(it.userId, it.openId, it.authCode)
            }
        }

        appEvents().yiDunAuth.observeInFragment(this) {
            if (!isFragmentInvalid()) {
                // Binds the YiDun token pair; the outcome is reported back through ydBound.
                mViewModel.bindYDInfo(it.token, it.accessToken)
            }
        }
        appEvents().ydBound.observeInFragment(this) { loginState: Boolean? ->
            if (isFragmentInvalid()) return@observeInFragment
            // On success the withdrawal resumes only if requestPhoneStatePermission set the stored
            // flag; on failure YiDun auth restarts with withDraw set to false.
            if (loginState == true) {
                if (MmkvStore.getBoolean("IS_RED_PAPER_WITH_DRAW", false)) {
                    requestWithdraw()
                }
            } else {
                AdManager.getInstance().startYiDunAuth(mActivity, false)
            }
        }
    }

    override fun initData() {
        // The listener is created once per fragment instance, even if initData runs again.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    //验证码配置成功的回调
                    LogUtil.d(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, message: String) {
                    //验证结果的回调
                    LogUtil.d(tag, "YiDunVerify result = $result validate = $validate msg = $message")
                    // The validate string is sent to the server whether or not it is empty, and
                    // the server's answer arrives in verifyResult.
                    mViewModel.requestYiDunVerify(validate,captchaId)
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.d(tag, "YiDunVerify 验证成功 ")
                    } else {
                        LogUtil.d(tag, "YiDunVerify 验证失败 ")
                        ToastUtil.showToast("验证失败")
                    }
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    //验证窗口关闭的回调
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> LogUtil.d(tag, "YiDunVerify onClose 用户关闭验证码 ")
                        Captcha.CloseType.TIP_CLOSE -> LogUtil.d(tag, "YiDunVerify onClose loading关闭")
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> LogUtil.d(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String) {
                    //验证码配置, 或者加载出现错误的时候回调
                    LogUtil.d(tag, "YiDunVerify code = $code msg = $msg")
                }
            }
        }
    }

    /**
     * 注册 UI 事件
     */
    override fun initView(savedInstanceState: Bundle?) {
        //    设置点击事件
        mDatabind.click = ClickHandler()
        mDatabind.vm = mViewModel
        // Guarded because initView can run again when the view is recreated, while unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (!isGranted) {
                    ToastUtil.showToast("缺少该权限可能导致一键验证失败!")
                }
                onPhoneStatePermission(isGranted, withDraw = true)
            }
        // When the permission is already granted at view creation, this passes granted false,
        // which starts YiDun auth without withdrawal and sets yiDunAuthStarted.
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onPhoneStatePermission(false, withDraw = false)
        }
        //初始化列表
        initRecyclerView()
    }

    /**
     * 布局 id
     */
    override fun layoutId(): Int {
        return R.layout.fragment_red_paper
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun requestPhoneStatePermission() {
        // Returns without effect when the fragment is detached.
        val context = activity ?: return
        // This flag lets a later successful ydBound resume the withdrawal.
        MmkvStore.putBoolean("IS_RED_PAPER_WITH_DRAW", true)
        // With the permission already held, phone verification starts at once without a dialog.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            onPhoneStatePermission(granted = true, withDraw = true)
        } else {
            //权限弹窗
            permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        }
    }

    private fun onPhoneStatePermission(granted: Boolean, withDraw: Boolean) {
        val activity = activity ?: return
        if (granted) {
            AdManager.getInstance().startPhoneVerify(activity)
        } else {
            // yiDunAuthStarted limits startYiDunAuth to one call per fragment instance. If the check at
            // view creation already ran it, a denied permission does nothing here.
            if (!yiDunAuthStarted) {
                AdManager.getInstance().startYiDunAuth(activity, withDraw)
                yiDunAuthStarted = true
            }
        }
    }

    /**
     * 打开激励视频
     */
    private fun showRewardVideo(type: Int) {
        // Returns if there is no context; the context is cast to Activity.
        val activity: Activity = context as Activity? ?: return
        val rvPresenter = RewardVideoPresenter.getInstance(activity)
        rvPresenter.setTaskInfo(type, "", "")
        // No callback is kept; the reward arrives as an AdPriceEvent whose type matches the 16000
        // passed below.
        rvPresenter.setRewardCallback(null)
        rvPresenter.showRewardVideo(16000, activity)
    }

    private fun requestWithdraw() {
        // Payout channel: WeChat is sent as "1", Alipay as "2".
        val channel: Int = if (mViewModel.isWechatSelected.value == true) {
            1
        } else {
            2
        }
        // Only items of type "random" send the random marker; all others send an empty string.
        val random = if (withdrawType == "random") "random" else ""
        val glId = "1"
        mViewModel.requestWithdrawDeposit(glId, withdrawId, channel.toString(), random)
        // Clearing this forces the next redPaperResult to rebuild the grid and reselect the first
        // item.
        lastGoldListText = ""
    }

    private var sjtxToday = false

    /**
     * Delivered on the main thread, queued behind work already posted there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: AdPriceEvent) {
        if (isFragmentInvalid()) return
        if (mViewModel != null) {
            if (event.type == 16000) {
                // A WITHDRAW reward marks the ad task done locally, a value the redPaperResult
                // observer will not overwrite, a VIDEO_WATCHED reward adds one to the quota count,
                // and a VIDEO_AD reward signals randomWithdrawal.
                if (event.rewardType == AdRewardEvent.WITHDRAW) {
                    mViewModel.isAdTaskDone.value = true
                    appEvents().videoDepositList.value = true
                } else if (event.rewardType == AdRewardEvent.VIDEO_WATCHED) {
                    dayVideoCount++
                    appEvents().addWithdrawNum.value = true
                } else if (event.rewardType == AdRewardEvent.VIDEO_AD) {
                    appEvents().randomWithdrawal.value = true
                }
            }
        }
    }

    private fun handleWithdraw() {
        // Integer division: with needVideo 3, a count of 2 gives 0, so the quota dialog opens; a
        // count of 3 gives 1, so the withdrawal proceeds.
        if (needVideo != 0 && dayVideoCount / needVideo < 1) {
            activity?.let {
                val popupView = XPopup.Builder(it).dismissOnTouchOutside(true)
                    .asCustom(AddWithDrawNumDialog(it, dayVideoCount, needVideo))
                popupView.show()
            }
        } else {
            // The captcha comes before phone verification; verifyResult then chooses between phone
            // verification and a direct request.
            if (verifyCaptcha && !TextUtils.isEmpty(captchaId)) {
                showCaptcha()
            } else {
                if (verifyPhone) {
                    requestPhoneStatePermission()
                } else {
                    requestWithdraw()
                }
            }
        }
    }

    private fun showCaptcha() {
        // "MODE_CAPTCHA" selects the standard captcha; any other verifyMode selects the no-sense
        // intelligent mode.
        val configuration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .mode(if (verifyMode == "MODE_CAPTCHA") CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
            .listener(captchaListener)
            .size("small") //验证码大小展示样式
            .timeout(10000)
            .debug(JlApp.isDebug())
            .build(mActivity)
        // validate() opens the captcha, and its outcome reaches captchaListener.onValidate.
        val captcha = Captcha.getInstance().init(configuration)
        captcha.validate()
    }
}
