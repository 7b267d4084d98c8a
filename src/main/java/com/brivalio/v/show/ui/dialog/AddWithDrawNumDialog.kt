/*
 * Full-screen popup that shows progress toward an extra withdrawal chance as startNum out of
 * endNum, with a bar filled to the matching percentage. The close button only dismisses. The video
 * button asks the shared reward presenter to show a video tagged with AdRewardEvent.VIDEO_WATCHED,
 * then dismisses. No result callback is registered, so this dialog never learns whether the video
 * was watched.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.event.AdRewardEvent
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import unnamed.BaseRewardPresenter
import unnamed.RewardVideoPresenter

/**
 * description ：增加提现机会
 */
class AddWithDrawNumDialog(context: FragmentActivity,private val startNum:Int,private val endNum:Int) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_with_draw_num
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvStartNum).text = startNum.toString()
        findViewById<TextView>(R.id.tvEndNum).text = "/$endNum"
        // This is integer math, so the result is truncated: 3 of 10 gives 30, and 1 of 3 gives 33.
        // endNum must not be zero.
        findViewById<ProgressBar>(R.id.progressBar).progress = startNum*100/ endNum
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this::onCloseClick)
        findViewById<ImageView>(R.id.ivToVideo).setOnClickListener(this::onToVideoClick)
    }

    //去看视频
    private fun onToVideoClick(view: View) {
        // The video is requested before the popup closes, and the presenter works with the
        // activity rather than this view.
        showRewardAd(AdRewardEvent.VIDEO_WATCHED)
        dismiss()
    }
    //去关闭
    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun showRewardAd(type: Int) {
        // The context is the FragmentActivity passed to the constructor. If it is null, no video
        // is requested and the dialog still closes.
        val activity = context as Activity?
        activity?.let {
            val rewardPresenter: BaseRewardPresenter = RewardVideoPresenter.getInstance(activity)
            //设置激励视频位置
            rewardPresenter.setTaskInfo(type, "", "")
            //不设置回调
            rewardPresenter.setRewardCallback(null)
            //展示激励视频
            rewardPresenter.showRewardVideo(16000, activity)
        }
    }
}
