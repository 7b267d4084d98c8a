package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.common.app.appEvents
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

/**
 * description ：领取红包成功弹窗
 */
@SuppressLint("ViewConstructor")
class ClockInRewardDialog(context: Context,private val redPaperNum:String) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_clock_in_reward
    }

    override fun onCreate() {
        super.onCreate()
        // The amount is shown exactly as passed in, with no formatting.
        findViewById<TextView>(R.id.tvRedPaperNum).text = redPaperNum
        findViewById<View>(R.id.ivClose).setOnClickListener(this::onCloseClick)
        findViewById<View>(R.id.tvToVideo).setOnClickListener(this::onToVideoClick)
    }

    //去看视频
    private fun onToVideoClick(view: View) {
        // Despite the label, this only moves the main pager to the video tab (0) and closes; no
        // ad starts here.
        appEvents().switchTabEvent.value = 0
        dismiss()
    }

    //去关闭
    private fun onCloseClick(view: View) {
        dismiss()
    }
}
