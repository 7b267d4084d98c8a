/*
 * Lets the user enter a phone number, request a verification code for it and then bind that number
 * with the code they type. Sending first checks the number and stores it, then asks the view model
 * for a code and starts the resend countdown. Binding uses that stored number together with the
 * code field. When the view model's bindSuccess emits, the fragment raises the shared ydBound
 * event and closes its activity. The countdown is created in initView and stopped in
 * onDestroyView.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.garrilix.common.app.appEvents
import com.garrilix.common.utils.ToastUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentSmsVerificationBinding
import com.brivalio.v.show.viewmodel.SMSVerificationViewModel
import unnamed.PhoneValidator
import unnamed.StatusBarHelper
import unnamed.VerifyCodeTimer

class SMSVerificationFragment :
    BaseDbFragment<SMSVerificationViewModel, FragmentSmsVerificationBinding>() {
    private var countDownTimer: VerifyCodeTimer? = null

    /**
     * Set only after the number passes validation in onSendCodeClick. Binding reads this value
     * rather than the text field, so editing the field after a code was sent does not change the
     * number that gets bound. While it is empty, binding is refused.
     */
    private var phoneNumber: String = ""

    inner class ClickHandler {
        fun onSendCodeClick() {
            if (PhoneValidator.isValidPhone(mDatabind.etPhone.text.toString())) {
                phoneNumber = mDatabind.etPhone.text.toString()
                mViewModel.getVerificationCode(phoneNumber)
                // The countdown starts as soon as the request is issued, without waiting for its
                // result.
                countDownTimer?.start()
            } else {
                ToastUtil.showToast("请输入正确的手机号")
            }
        }

        fun onBindClick() {
            // Both the stored number and the typed code must be non-empty. Until a code has been
            // requested, the stored number is empty, so binding cannot go through.
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(mDatabind.etCode.text.toString())) {
                mViewModel.bindPhoneInfo(phoneNumber,mDatabind.etCode.text.toString())
            } else {
                ToastUtil.showToast("请填写完整信息")
            }
        }
    }

    private fun onBindSuccess(it: Boolean?) {
        // The result can arrive after the fragment is no longer usable. In that case no toast,
        // event or finish happens.
        if (!isFragmentInvalid()) {
            ToastUtil.showToast("绑定手机号成功")
            // Other observers of the shared event see that the phone is bound before this screen
            // closes.
            appEvents().ydBound.value = true
            activity?.finish()
        }
    }

    override fun createObserver() {
        mViewModel.bindSuccess.observe(viewLifecycleOwner, this::onBindSuccess);
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ClickHandler()
        mDatabind.vm = mViewModel
        StatusBarHelper.setStatusBarTransparent(activity)
        StatusBarHelper.setStatusBarDarkText(activity)
        // The timer holds a reference to the send-code text view, which is why it has to be
        // stopped before the view is destroyed.
        countDownTimer = VerifyCodeTimer(mDatabind.tvSendCode, 60)
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(v: View?) {
            }

            // Back button of the title bar closes the screen
            override fun onLeftClick(v: View?) {
                activity?.finish()
            }

            override fun onRightClick(v: View?) {
            }
        }
        )
    }


    override fun layoutId(): Int {
        return R.layout.fragment_sms_verification
    }

    override fun onDestroyView() {
        countDownTimer?.stop()
        super.onDestroyView()
    }
}
