/*
 * Shows a centred popup offering a new-user reward and reports the user's choice through
 * appEvents().newUserState. Showing writes 2, taking writes 0 or 1, and closing writes 3. onCreate
 * fills the reward text from userData, picks the take button's icon by isNuser_ad_switch, and
 * hides the close button behind a five-second countdown that onFinish ends. onDismiss cancels the
 * timer and clears it, so the next onCreate builds a new one.
 */
package com.garrilix.splash.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.TextView
import com.garrilix.common.app.appEvents
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.splash.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class NewUserRedPacketDialog (context: Context, private val userData: AppConfigBean.UserDataBean): CenterPopupView(context) {

    /**
     * Guards against starting the timer twice; it is set when the timer starts and cleared on
     * finish or dismiss.
     */
    var isCounting = false
    var countDownTimer: CountDownTimer? = null
    var secondsLeft = 5
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_red_packet
    }

    private fun onTakeClick(view: View){
        // Writes 0 when isNuser_ad_switch is on and 1 otherwise.
        appEvents().newUserState.value = if (userData.isNuser_ad_switch) 0 else 1
        dismiss()
    }

    private fun onCloseClick(view: View){
        appEvents().newUserState.value = 3
        dismiss()
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // An empty money_text ends the popup before any state is written, so newUserState is not
        // set to 2 in that case.
        if (userData == null || userData.money_text.isEmpty()){
            dismiss()
            return
        }
        appEvents().newUserState.value = 2
        val goldTv = findViewById<TextView>(R.id.goldTv)
        // money_text is parsed as HTML, so markup inside it renders as styling.
        goldTv.text = Html.fromHtml(userData.money_text, Html.FROM_HTML_MODE_COMPACT)
        val downTimeTv = findViewById<TextView>(R.id.downTimeTv)
        val closeIv = findViewById<View>(R.id.closeIv)
        closeIv.setOnClickListener(this::onCloseClick)
        val takeTv = findViewById<TextView>(R.id.takeTv)
        if (userData.isNuser_ad_switch){
            takeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vs_icon_btn_reward_video, 0, 0, 0)
        }else{
            takeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        findViewById<View>(R.id.takeClickLay).setOnClickListener(this::onTakeClick)
        // The close button stays hidden until the countdown's onFinish, so until then only the
        // take area responds.
        closeIv?.visibility = View.INVISIBLE
        downTimeTv?.visibility = View.VISIBLE
        downTimeTv?.text = secondsLeft.toString()
        if (countDownTimer == null) {
            // Five one-second ticks, each lowering secondsLeft by one from its start of 5.
            countDownTimer = object : CountDownTimer(5000, 1000) {
                override fun onFinish() {
                    isCounting = false
                    if (this@NewUserRedPacketDialog.context == null) {
                        return
                    }
                    closeIv?.visibility = View.VISIBLE
                    downTimeTv?.visibility = View.GONE
                }

                override fun onTick(millisUntilFinished: Long) {
                    secondsLeft--
                    if (downTimeTv != null) {
                        downTimeTv.text = "$secondsLeft"
                    }
                }
            }

            if (!isCounting) {
                isCounting = true
                countDownTimer?.start()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        isCounting = false
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
