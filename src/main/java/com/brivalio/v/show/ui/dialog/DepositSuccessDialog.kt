package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.app.appEvents
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

/**
 * description ：提现成功弹窗
 */
@SuppressLint("ViewConstructor")
class DepositSuccessDialog(context: FragmentActivity) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_deposit_success
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ivClose).setOnClickListener(this::onCloseClick)
        findViewById<View>(R.id.tvToVideo).setOnClickListener(this::onToVideoClick)
    }

    //去看视频
    private fun onToVideoClick(view: View) {
        // Despite the label, this only resets the app-wide switchTabEvent to 0 before closing; no ad
        // starts here.
        appEvents().switchTabEvent.value = 0
        dismiss()
    }

    //去关闭
    private fun onCloseClick(view: View) {
        dismiss()
    }
}
