/*
 * Shows a centered sign-in balance popup whose bottom button, close icons and countdown depend on
 * type, and reports outcomes to the caller through clickBtnListener and closeListener, each called
 * with a type value. The companion show() dismisses any popup still showing, builds a new one
 * through PopupUtil and keeps it in a static field. onCreate binds the layout, registers for
 * EventBus reminder results, adjusts the views for the type and loads the amount and a feed ad.
 * onShow starts the auto-jump countdown for type 1, and onDismiss unregisters. The close handler
 * and the countdown share closedByUser, so a user close stops the countdown from also reporting a
 * button click.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.garrilix.common.app.JlApp
import com.garrilix.common.event.SignCalendarRemindEvent
import com.garrilix.common.utils.ActionUtil
import com.garrilix.common.utils.DisplayUtils
import com.garrilix.common.utils.ToastUtil
import com.garrilix.common.webview.WebViewActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogUserSignInBalanceBinding

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdConfig
import unnamed.EventCounter
import unnamed.FeedAdPresenter
import unnamed.LogUtil
import unnamed.PopupUtil
import unnamed.ReminderHelper

@SuppressLint("ViewConstructor")
class UserSignInBalanceDialog constructor(
    private val mActivity: Activity,
    private val fragment: Fragment?,
    private val type: Int?,
    private val amount: String?,
    private val highlight: Boolean?,
    private val ruleUrl: String?,
    extra: String?,
    private val clickBtnListener: (Int) -> Unit,
    private val closeListener: (Int) -> Unit,
) : CenterPopupView(
    mActivity
) {

    /**
     * Null until onCreate binds popupImplView; every use goes through ?. so calls made earlier
     * change no views.
     */
    private var binding: DialogUserSignInBalanceBinding? = null
    /**
     * Non-null only while a type 1 countdown exists; cancelTimer resets it, and the button handler
     * tests it to choose between finishing the countdown and reporting the click directly.
     */
    private var countDownTimer: CountDownTimer? = null

    //是否点击过规则
    private var ruleClicked = false

    //是否主动关闭自动跳转（只对type=1类型生效）
    private var closedByUser = false

    companion object {
        /**
         * The most recent popup built by show(), kept so the next call can dismiss it before
         * showing another.
         */
        private var currentPopup: BasePopupView? = null

        fun show(
            activity: Activity?,
            fragment: Fragment?,
            type: Int?,
            amount: String?,
            highlight: Boolean?,
            ruleUrl: String?,
            extra: String?,
            clickBtnListener: (Int) -> Unit,
            closeListener: (Int) -> Unit,
        ): BasePopupView? {
            // A missing or destroyed activity yields null, and no popup or callback follows.
            if (activity == null || activity.isDestroyed) {
                return null
            }

            if (currentPopup?.isShow() == true) {
                currentPopup?.dismiss()
            }
            // Popup宽度为屏幕宽度减去50dp
            val builder = PopupUtil.builder(activity)
            // For example, a 1080px-wide screen where dp2px gives 150 for 50dp yields a 930px-wide
            // popup.
            val popupWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 50f)
            builder.popupWidth(popupWidth)
            val screenHeight = DisplayUtils.getScreenHeight(activity)
            builder.maxHeight(screenHeight)
            val popupView = UserSignInBalanceDialog(activity, fragment, type, amount, highlight, ruleUrl, extra,
                { clickBtnListener(it) }, { closeListener(it) })
            builder.asCustom(popupView)
            popupView.show()
            currentPopup = popupView

            return currentPopup
        }
    }

    inner class ClickHandler {
        /**
         * 点击底部按钮时触发（提醒我、明日再来、继续提现）
         */
        fun onButtonClick() {
            if (!ActionUtil.isClickAllowed()) {
                return
            }
            // Type 2 leaves the dialog open; closeListener(2) and dismissal happen later in
            // onSignCalendarRemindEvent when the reminder result arrives.
            if (type == 2) {
                //添加日历提醒
                ReminderHelper().setReminder(39321, mActivity, fragment, true)
            } else if (type == 3) {
                //关闭
                dismiss()
                // Type is 3 in this branch, so the listener receives 3 after the dismiss call.
                clickBtnListener.invoke(type!!)
            } else {
                //继续提现
                //如果倒计时还没结束，则立即结束倒计时
                EventCounter.getInstance().count(JlApp.instance, "continue_click")
                // Running onFinish() early takes the same path as a natural finish, which also
                // cancels the timer and reports the click. With no timer (type other than 1, or
                // no positive auto_jump_time) the click is reported here.
                countDownTimer?.onFinish() ?: clickBtnListener.invoke(type!!)
            }
        }

        /**
         * 跳转到规则界面
         */
        fun onRuleClick() {
            // Set before the URL check, so it is true even when only the toast is shown.
            ruleClicked = true
            if (!TextUtils.isEmpty(ruleUrl)) {
                val intent = Intent(context, WebViewActivity::class.java)
                val bundle = bundleOf(
                    Pair("Url", ruleUrl),
                    Pair("Title", "签到提现规则"),
                    Pair("isShowClose", true),
                )
                intent.putExtras(bundle)
                // Started from the hosting activity while the dialog stays open.
                mActivity.startActivity(intent)
            } else {
                ToastUtil.showToast("暂无链接")
            }
        }

        /**
         * 点击关闭时触发
         */
        fun onCloseClick() {
            // Only type 1 runs a countdown, so only it needs closedByUser and a cancel before the
            // close is reported.
            if (type == 1) {
                //签到UserSignInBalanceDialog状态，点击关闭时，需要结束留在UserSignInBalanceDialog中自动跳转倒计时
                closedByUser = true
                cancelTimer()
            }
            // The close is reported before dismiss, and with the same type value the dialog was
            // built with.
            closeListener.invoke(type!!)
            dismiss()
        }
    }

    /**
     * 加载信息流广告
     */
    private fun loadExpressAd() {
        // When all ads are switched off, flExpressContainer is left empty.
        if (JlApp.isCloseAllAd()) {
            return
        }
        // The popup was built with mActivity, so its context is that activity.
        val adPresenter = FeedAdPresenter.getInstance(context as Activity)
        adPresenter.setAdConfig(false, "我的签到余额弹窗", "")
        adPresenter.showFeedAd(
            context as Activity, findViewById<FrameLayout>(R.id.flExpressContainer)
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showAmount() {
        // For amount "12.5" the text is "¥12.5"; the span below covers index 0 to 1, so only the ¥
        // sign is set to 39dp while the digits keep the layout's size.
        val spannableString = SpannableString("¥${amount}")
        val yuanSignSizeSpan: AbsoluteSizeSpan = AbsoluteSizeSpan(39, true)
        spannableString.setSpan(yuanSignSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding?.tvAmount?.text = spannableString
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @SuppressLint("SetTextI18n")
    private fun startAutoJumpTimer() {
        // auto_jump_time is in seconds; 5 becomes 5000ms, while a missing config or a value of 0
        // or less returns without a timer and leaves the countdown label as the layout sets it.
        val autoJumpTime = (AdConfig.appConfig?.auto_jump_time ?: 0) * 1000L
        if (autoJumpTime <= 0L) {
            return
        }
        binding?.tvCountDownNum?.let {
            it.text = "${autoJumpTime / 1000}s自动跳转"
            it.visible()
        }
        // Dropping any earlier timer keeps a repeated onShow from running two countdowns.
        cancelTimer()
        // Ticks every second; a tick at 3980ms left shows 3s because the division truncates.
        countDownTimer = object : CountDownTimer(autoJumpTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Dialog已关闭时不再处理
                if (isDismiss()) {
                    return
                }
                // 标识已被用户主动点击关闭时，执行onFinish()
                if (closedByUser) {
                    // A user close that slipped past cancelTimer ends the countdown through
                    // onFinish, which reports no click while closedByUser is set.
                    onFinish()
                    return
                }
                binding?.tvCountDownNum?.text = "${millisUntilFinished / 1000}s自动跳转"
            }

            override fun onFinish() {
                // Dialog已关闭时不再处理
                if (isDismiss()) {
                    return
                }
                binding?.tvCountDownNum?.gone()
                dismiss()
                // Cancelling here also stops the still-running timer when onFinish is called early
                // from the button handler.
                cancelTimer()
                //主动关闭事件拥有更高优先级
                if (!closedByUser) {
                    clickBtnListener.invoke(1)
                }
            }

        }
        countDownTimer?.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_user_sign_in_balance
    }

    override fun onFocusChanged(hasFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect)
        LogUtil.log("焦点状态111", "onFocusChanged  $hasFocus")
    }

    /**
     * Delivered on the main thread only while registered, between onCreate and onDismiss; success
     * and failure differ only in the toast, and both report 2 and dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: SignCalendarRemindEvent?) {
        event ?: return
        ToastUtil.showToast(
            if (event.isSuccess()) "已成功添加至日历" else "添加失败！"
        )
        closeListener.invoke(2)
        dismiss()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        LogUtil.log("焦点状态222", "onWindowFocusChanged  $hasWindowFocus")
    }

    override fun onCreate() {
        super.onCreate()
        // The check keeps a second onCreate from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // If binding fails, the type-specific view changes and clickHandler are skipped, leaving
        // the buttons without a handler.
        binding = DataBindingUtil.bind<DialogUserSignInBalanceBinding>(popupImplView)?.apply {
            this.highlight = this@UserSignInBalanceDialog.highlight
            this.type = this@UserSignInBalanceDialog.type
            this.tvBtn.text = when (this@UserSignInBalanceDialog.type) {
                2 -> {
                    "提醒我"
                }

                3 -> {
                    "明日再来"
                }

                else -> {
                    "继续提现"
                }
            }
            // Types other than 1 hide the first close icon, rule link and countdown, show the
            // second close icon and swap the background image with its 466:73 aspect ratio.
            if (this@UserSignInBalanceDialog.type != 1) {
                this.ivCloseOne.gone()
                this.ivRemindBg.setBackgroundResource(R.mipmap.icon_my_tomorrow_sign_balance)
                val lp = this.ivRemindBg.layoutParams as ConstraintLayout.LayoutParams
                lp.dimensionRatio = "466:73"
                this.ivRemindBg.layoutParams = lp
                this.tvGoRule.gone()
                this.tvCountDownNum.gone()
                this.ivCloseTwo.visible()
            }
            val animation = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            this.btn.setAnimation(animation)
            this.clickHandler = ClickHandler()
        }

        // Runs after binding so tvAmount exists; an ad failure does not affect the amount.
        showAmount()
        loadExpressAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Each dialog is shown once; a dismissed one hears no more reminder events.
        EventBus.getDefault().unregister(this)
    }

    override fun onShow() {
        super.onShow()
        // Only type 1 gets the countdown; for other types the button handler reports the click
        // directly.
        if (type == 1) {
            startAutoJumpTimer()
        }

        if (type != 2) {
            // Type 2 sends no show event, types 1 and 3 send named events, and any other type,
            // null included, is counted under an empty name.
            val showEvent = when (type) {
                1 -> "continue_show"
                3 -> "tomorrow_show"
                else -> {
                    ""
                }
            }
            EventCounter.getInstance().count(JlApp.instance, showEvent)
        }
    }

}
