/*
 * Shows a non-cancelable reward dialog with a count and a remaining time, built on the
 * dialog_reward layout through bindReward with the take-now button hidden. show stores the count
 * and the seconds, and onCreateView formats them once into the reward line. Any button dismisses
 * the dialog before passing its action to the listener.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.brivalio.v.show.R
import unnamed.TimeFormatter

/**
 * description ：元宝奖励弹窗，显示元宝数和剩余倒计时。结果：0 关闭，1 看视频领元宝
 */
class YbRewardDialogFragment : DialogFragment() {

    private var listener: DpRewardDialogFragment.OnResultListener? = null
    private var ybNum: String? = null
    /**
     * Seconds given to show; they are formatted once, when the view is created, so this code does
     * not update the text as time passes.
     */
    private var countdown = 0

    fun setListener(listener: DpRewardDialogFragment.OnResultListener) {
        this.listener = listener
    }

    fun isShowing() = dialog?.isShowing == true

    fun show(manager: FragmentManager, tag: String?, ybNum: String?, countdownSeconds: Int) {
        // Repeated calls while the fragment is added are ignored, keeping the first count and
        // countdown.
        if (isAdded) return
        this.ybNum = ybNum
        this.countdown = countdownSeconds
        isCancelable = false
        show(manager, tag)
    }

    /**
     * With canTake false the take button is hidden, leaving video (1) and close (0) as the buttons
     * a user can press.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_reward, container, false).bindReward("元宝奖励",
            "+${ybNum}元宝\n剩余 ${TimeFormatter.format(countdown)}", "看视频领元宝", false) { action ->
            dismissAllowingStateLoss()
            listener?.onResult(action)
        }

    companion object {
        @JvmStatic
        fun newInstance() = YbRewardDialogFragment()
    }
}
