/*
 * Shows withdrawal tiers from the redPaperResult event in a grid and tracks the chosen tier and
 * wallet, WeChat or Alipay. It sends a withdrawal request through login, captcha and
 * phone-verification steps. PayClickHandler.onPayClick checks the selection, balance and daily
 * count, makes sure the chosen wallet is bound, then calls dispatchPay, which picks showCaptcha,
 * requestPhonePermission or submitPayment. The captcha listener sends its result to
 * requestYiDunVerify, and verifyResult then either withdraws or starts the phone check; the phone
 * path withdraws when ydBound fires. Item clicks and list refreshes both write the tier fields,
 * and every submission clears lastUserYbListText so the next list event rebuilds the grid.
 */
package com.brivalio.v.show.ui.fragment

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.common.app.JlApp
import com.garrilix.common.app.appEvents
import com.garrilix.common.utils.ToastUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initRecyclerView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.GoldCoinAdapter
import com.brivalio.v.show.databinding.FragmentGoldCoinBinding
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import unnamed.AdManager
import unnamed.LogUtil
import unnamed.MmkvStore
import unnamed.ThirdPartyShare
import unnamed.WechatLoginManager

/**
 * 提现的fragment
 */
class GoldCoinFragment : BaseDbFragment<RedPaperViewModel, FragmentGoldCoinBinding>() {

    // 是否已开启易盾验证，防止重复开启
    private var yiDunAuthStarted = false
    // 手机状态权限请求启动器
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Withdrawals left today, taken from payNum2; onPayClick refuses the request when this is zero
     * or below.
     */
    private var payNum: Int = 0
    /**
     * Balance in yuan parsed from ybToYuan and compared against selectedMoney; an empty selectedId
     * means no tier is chosen yet.
     */
    private var ybBalanceYuan: Double = 0.0
    private var selectedId: String = ""
    private var selectedMoney: Double = 0.0
    /**
     * Copied from isVerifyCaptcha; when true, dispatchPay shows the captcha first and leaves any
     * phone check to the verifyResult observer.
     */
    private var verifyCaptcha = false
    //网易易盾
    private var captchaId : String= ""
    // 验证模式
    private var verifyMode: String = ""
    // 标记是否需要验证手机号
    private var needPhoneVerify = false
    // 标记上次选中的金额是否低于 0.3
    private var lowBalanceFlag = false
    //验证码监听
    private var captchaListener: CaptchaListener? = null
    // 上次的元宝列表内容，用于避免重复刷新
    private var lastUserYbListText: String = ""
    /**
     * The click listener and the list refresh share this one instance, so both read and mark the
     * same data list.
     */
    private val goldCoinAdapter by lazy { GoldCoinAdapter() }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        // Tiers are laid out three per row.
        mDatabind.rvRedPaper.initRecyclerView(GridLayoutManager(context, 3), goldCoinAdapter, false)

        // Copies the clicked tier's fields. For example, clicking a 0.2 tier after a 1.0 tier
        // forces Alipay, disables withdrawing and sets lowBalanceFlag; clicking a 0.5 tier next
        // switches back to WeChat. A user who chose Alipay by hand keeps it when moving between
        // tiers of 0.3 or more.
        goldCoinAdapter.setOnItemClickListener { _, _, i ->
            val data = goldCoinAdapter.data
            val size: Int = goldCoinAdapter.data.size
            //选中的id
            selectedId = data[i].id.toString()
            //选中的金额
            selectedMoney = data[i].money
            //选中的验证id 网易易盾
            captchaId = data[i].captchaId
            verifyMode = data[i].verifyMode
            //是否需要实名认证
            needPhoneVerify = data[i].isVerifyPhone == 1
            // 金额小于 0.3
            if (data[i].money < 0.3) {
                // A tier under 0.3 forces Alipay and clears isWithdrawEnabled. lowBalanceFlag records
                // that the switch was forced by the amount.
                mViewModel.isWechatSelected.value = false
                mViewModel.isWithdrawEnabled.value = false
                lowBalanceFlag = true
            } else {
                if (lowBalanceFlag) {
                    mViewModel.isWechatSelected.value = true
                }
                mViewModel.isWithdrawEnabled.value = true
                lowBalanceFlag = false
            }
            // Clears every mark before setting the clicked one, so only one tier is shown as
            // selected; the full notify redraws all cells.
            for (position in 0 until size) {
                data[position].isSelect = false
            }
            data[i].isSelect = true
            goldCoinAdapter.notifyDataSetChanged() // 刷新适配器
        }
    }

    /**
     * Bound to the layout as click, so the layout calls these methods directly.
     */
    inner class PayClickHandler {
        fun selectWechat() {
            // True sends wallet type "1" (WeChat), false "2" (Alipay); every withdrawal reads it.
            mViewModel.isWechatSelected.value = true
        }

        fun selectAlipay() {
            mViewModel.isWechatSelected.value = false
        }


        /**
         * Checks run in order: a tier is chosen, the balance covers it, withdrawals remain today,
         * and the wallet is bound. Nothing in this fragment resumes the request after a login or
         * authorisation, so the user has to tap again.
         */
        fun onPayClick() {
            // 未选中任何红包项，直接返回
            if (TextUtils.isEmpty(selectedId)) return

            // A tier worth more than the balance cannot be paid.
            if (selectedMoney > ybBalanceYuan) {
                // For example, a 0.5 tier against a 0.3 balance stops here; an equal amount
                // passes.
                ToastUtil.showToast("元宝不足")
                return
            }
            if (payNum <= 0) {
                ToastUtil.showToast("今日付款次数超过限制，请明日再来！")
                return
            } else {
                // 选择了微信
                if (mViewModel.isWechatSelected.value == true) {
                    //判断是否微信登录
                    if (!MmkvStore.getBoolean("IS_SUCCESS_WECHAT")
                        && appEvents().wechatLogin.value != true
                    ) {
                        WechatLoginManager.getInstance().login(activity)
                        return
                    } else {
                        //判断是否验证码
                        dispatchPay()
                    }
                } else {
                    if (!MmkvStore.getBoolean("IS_SUCCESS_ALIPAY")
                        && appEvents().alipayLogin.value != true
                    ) {
                        // The returned auth info reaches aliPayAuthInfo, whose observer hands it
                        // to ThirdPartyShare.
                        mViewModel.requestGetALiPayAuth()
                        return
                    } else {
                        dispatchPay()
                    }
                }
                return
            }
        }

    }
    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()

        // The result arrives after the captcha listener calls requestYiDunVerify.
        mViewModel.verifyResult.observe(viewLifecycleOwner) {
            if (it.result) {
                // When phone verification is required, a passed captcha leads to the phone check
                // instead of withdrawing. The withdrawal then comes from ydBound.
                if (needPhoneVerify){
                    requestPhonePermission()
                }else{
                    // 验证通过后，执行提现
                    val walletType = if (mViewModel.isWechatSelected.value == true) "1" else "2"
                    // All three submission sites pass the same "2" and empty last argument;
                    // clearing lastUserYbListText forces the next list event to rebuild the grid
                    // even if nothing changed.
                    mViewModel.requestWithdrawDeposit("2", selectedId, walletType, "")
                    lastUserYbListText = ""
                }
            } else {
                ToastUtil.showToast("验证失败")
            }
        }
        // An event with an empty tier list is ignored completely, including its balance and
        // payNum.
        appEvents().redPaperResult.observeInFragment(this) { result ->
            if (!isFragmentInvalid()) {
                // 元宝档位列表
                val userYbList = result.lList.userYbList

                // 页面未失效且传入数据不为空时，更新列表
                if (userYbList.isNotEmpty()) {
                    with(mViewModel) {
                        verifyCaptcha = result.isVerifyCaptcha
                        balanceText.value = result.userYbNum
                        balanceEquivalentText.value = "≈${result.ybToYuan}元"
                        ybRulesUrl.value = result.ybGuiZeUrl
                        ybBalanceYuan = result.ybToYuan.toDouble()
                        payNum = result.payNum2

                        // 判断是否与上次数据相同，避免重复更新
                        if (lastUserYbListText != userYbList.toString()) {
                            lastUserYbListText = userYbList.toString()

                            val adapter = goldCoinAdapter
                            adapter.setList(userYbList)

                            // 默认选中第一项
                            adapter.data[0].isSelect = true
                            adapter.notifyDataSetChanged()

                            // 初始化第一项为默认选中
                            selectedId = userYbList[0].id.toString()

                            // 设置选中项的金额、验证码ID、验证模式等
                            selectedMoney = userYbList[0].money
                            captchaId = userYbList[0].captchaId
                            verifyMode = userYbList[0].verifyMode
                            needPhoneVerify = userYbList[0].isVerifyPhone == 1

                            // 金额小于 0.3 时的处理
                            if (userYbList[0].money < 0.3) {
                                isWechatSelected.value = false
                                isWithdrawEnabled.value = false
                                lowBalanceFlag = true
                            } else {
                                if (lowBalanceFlag) {
                                    isWechatSelected.value = true
                                }
                                isWithdrawEnabled.value = true
                                lowBalanceFlag = false
                            }


                        }
                    }
                }
            }
        }


        // Both tabs hear the code, which can be exchanged once: the shown tab does.
        appEvents().wechatAuthCode.observeInFragment(this) { authCode ->
            if (!isFragmentInvalid() && !isHidden) {
                // Exchanges the auth code for an access token through the view model.
                mViewModel.getWechatAccessToken(
                        "YOUR_WECHAT_APP_ID",
                        "YOUR_WECHAT_APP_SECRET",
                        authCode,
                        "authorization_code"
                )
            }
        }

        // 监听支付宝授权信息
        mViewModel.aliPayAuthInfo.observe(viewLifecycleOwner) { code ->
            if (!isFragmentInvalid()) ThirdPartyShare.getInstance().authAlipay(code, activity)
        }


        // 授权返回的用户信息，提交绑定
        appEvents().alipayAuth.observeInFragment(this) { module ->
            if (!isFragmentInvalid()) mViewModel.bindALiPayInfo(module.userId, module.openId, module.authCode)
        }
        // Hands the verification tokens to bindYDInfo; completion is observed as ydBound.
        appEvents().yiDunAuth.observeInFragment(this) { model ->
            if (!isFragmentInvalid()) mViewModel.bindYDInfo(model.token,model.accessToken)
        }

        // Withdraws only while IS_RED_PAPER_WITH_DRAW is false, which requestPhonePermission
        // ensures before starting the phone path.
        appEvents().ydBound.observeInFragment(this) {
            // 未设置 IS_RED_PAPER_WITH_DRAW 标志时直接提交提现
            if (!MmkvStore.getBoolean("IS_RED_PAPER_WITH_DRAW")) {
                val walletType = if (mViewModel.isWechatSelected.value == true) "1" else "2"
                mViewModel.requestWithdrawDeposit("2", selectedId, walletType, "")
                lastUserYbListText = ""
            }
        }
    }

    override fun initData() {
        // The listener is built only once, so repeated initData calls keep the same object that
        // showCaptcha passes to each configuration.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // Sends validate for every outcome, including an empty one; the verdict comes
                    // back through verifyResult.
                    mViewModel.requestYiDunVerify(validate, captchaId)
                    // validate 需提交到服务端做二次校验
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.d(TAG, "YiDunVerify 验证成功 ")
                    } else {
                        LogUtil.d(TAG, "YiDunVerify 验证失败 ")
                        ToastUtil.showToast("验证失败")
                    }
                }
                // The close callbacks only log.
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> LogUtil.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> LogUtil.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        Captcha.CloseType.TIP_CLOSE -> LogUtil.d(TAG, "YiDunVerify onClose loading关闭")
                        else -> {}
                    }
                }
                override fun onReady() {
                    LogUtil.d(TAG, "YiDunVerify onReady")
                }
                override fun onError(code: Int, msg: String) {
                    LogUtil.d(TAG, "YiDunVerify code = $code msg = $msg")
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = PayClickHandler()
        mDatabind.vm = mViewModel

        // 注册权限请求结果回调
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                ToastUtil.showToast("缺少该权限可能导致一键验证失败!")
            }
            // 无论是否授权，都调用开启验证码流程
            startYiDunVerify(isGranted,true)
        }
        //首次进入判断易盾
        val hasPhonePermission = ContextCompat.checkSelfPermission(
                mActivity,
                android.Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
        //判断权限
        if(hasPhonePermission){
            startYiDunVerify(false,false)
        }
        // 初始化 RecyclerView
        setupRecyclerView()
    }

    override fun layoutId(): Int = R.layout.fragment_gold_coin

    /**
     * 开启或关闭网易易盾
     */
    private fun startYiDunVerify(granted: Boolean, withDraw: Boolean) {
        // Does nothing while the fragment is not attached to an activity.
        activity?.apply {
            if (granted) {
                AdManager.getInstance().startPhoneVerify(this)
            } else {
                // startYiDunAuth runs at most once per fragment instance and later calls are
                // ignored, while the phone check itself is never gated.
                if (!yiDunAuthStarted) {
                    // The withDraw argument tells this call whether it was started for a
                    // withdrawal or on entry.
                    AdManager.getInstance().startYiDunAuth(this, withDraw)
                    yiDunAuthStarted = true
                }
            }
        }
    }

    /**
     * 重置 IS_RED_PAPER_WITH_DRAW 标志；已有手机状态权限时直接调用易盾，否则先请求权限
     */
    private fun requestPhonePermission() {
        activity?.apply {
            // Clearing this flag lets the next ydBound event submit the withdrawal.
            MmkvStore.putBoolean("IS_RED_PAPER_WITH_DRAW", false)
            // With the permission granted, phone verification starts at once; otherwise the
            // launcher asks and its callback continues.
            if (ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startYiDunVerify(true,true)
            } else {
                permissionLauncher.launch(android.Manifest.permission.READ_PHONE_STATE)
            }
        }
    }

    /**
     * 根据配置选择验证方式，无需验证时直接提交
     */
    private fun dispatchPay() {
        // 需要易盾验证码时先弹出验证
        if(verifyCaptcha){
            showCaptcha()
            return
        }
        // 需要手机号验证时先走权限与一键验证
        if(needPhoneVerify){
            requestPhonePermission()
            return
        }
        //前面的都没有，直接调用支付
        submitPayment()
    }

    /**
     * 弹出网易易盾验证码
     */
    private fun showCaptcha() {
        //默认模式与验证码模式
        val mode = if (verifyMode == "MODE_CAPTCHA")
            // Any other verifyMode, including an empty one, selects the intelligent no-sense mode.
            CaptchaConfiguration.ModeType.MODE_CAPTCHA
        else
            CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE

        //构建对象
        val configuration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)  // 验证码ID
            .size("small") //设置UI模式为小尺寸模式
            .mode(mode)
            .listener(captchaListener)
            .timeout(10000)
            .debug(JlApp.isDebug())
            .build(mActivity)
        // A new configuration is built and validated on each call; its outcome reaches
        // captchaListener.
        val captcha = Captcha.getInstance().init(configuration)
        captcha.validate()
    }

    /**
     *最终提交支付
     */
    private fun submitPayment() {
        // "1" is sent for WeChat and "2" for Alipay.
        val walletType = if (mViewModel.isWechatSelected.value == true) "1" else "2"
        mViewModel.requestWithdrawDeposit("2", selectedId, walletType, "")
        lastUserYbListText = ""
    }

    companion object {
        /**
         * Log tag used by the captcha listener.
         */
        private const val TAG = "GoldCoinFragment"
    }
}
