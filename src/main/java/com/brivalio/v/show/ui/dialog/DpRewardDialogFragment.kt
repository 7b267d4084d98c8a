/*
 * Shows a non-cancelable red packet dialog for one HomeCircleRedBean and reports which button was
 * pressed through OnResultListener. show stores the bean, then onCreateView fills the
 * dialog_reward layout through bindReward with the take-now button visible. Any button dismisses
 * the dialog and then passes its action code to the listener. bindReward is shared with
 * YbRewardDialogFragment and maps each button to a fixed code.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.brivalio.v.show.R
import com.garrilix.common.bean.HomeCircleRedBean

/**
 * description ：红包弹窗。结果：0 关闭不领，1 先看视频再领，2 立即领取
 */
class DpRewardDialogFragment : DialogFragment() {

    /**
     * Because this is a fun interface, Kotlin callers can pass a lambda; YbRewardDialogFragment
     * uses the same listener type.
     */
    fun interface OnResultListener {
        fun onResult(action: Int)
    }

    /**
     * Null until setListener is called; a button press then dismisses the dialog without
     * reporting.
     */
    private var listener: OnResultListener? = null
    private var bean: HomeCircleRedBean? = null

    fun setListener(listener: OnResultListener) {
        this.listener = listener
    }

    fun isShowing() = dialog?.isShowing == true

    fun show(manager: FragmentManager, tag: String?, bean: HomeCircleRedBean) {
        // A second call while the fragment is already added returns at once, keeping the first
        // bean and adding no second dialog.
        if (isAdded) return
        this.bean = bean
        // Back presses and outside taps no longer close the dialog, so only its buttons end it.
        isCancelable = false
        show(manager, tag)
    }

    /**
     * bean is read only here, so the three-argument show must have stored it, and a missing bean
     * prints as null; for gold 5 and yb 100 the reward line reads +5元  +100元宝.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_reward, container, false).bindReward("恭喜获得红包",
            "+${bean?.gold}元  +${bean?.yb}元宝", "看视频领取", true) { action ->
            dismissAllowingStateLoss()
            // Runs after dismissAllowingStateLoss, which does not throw if state was already
            // saved; with no listener the action is dropped.
            listener?.onResult(action)
        }

    companion object {
        @JvmStatic
        fun newInstance() = DpRewardDialogFragment()
    }
}

/**
 * Fills the reward dialogs' layout (dialog_reward): the title, the reward and the video button's
 * text; each button reports its action (video 1, take now 2, close 0). Without take now its button is hidden.
 */
internal fun View.bindReward(title: String, reward: String, video: String, canTake: Boolean, onAction: (Int) -> Unit): View {
    // The layout must contain all five ids; if findViewById returns null, the assignment throws.
    findViewById<TextView>(R.id.tvTitle).text = title
    findViewById<TextView>(R.id.tvReward).text = reward
    findViewById<TextView>(R.id.tvVideo).text = video
    // GONE also takes the take button out of the layout, so with canTake false a user can press
    // only video (1) and close (0).
    findViewById<View>(R.id.tvTake).visibility = if (canTake) View.VISIBLE else View.GONE
    // Handlers are set on all three ids, even when the take button is hidden; each closure
    // captures its own action value.
    for ((id, action) in listOf(R.id.tvVideo to 1, R.id.tvTake to 2, R.id.tvClose to 0)) {
        findViewById<View>(id).setOnClickListener { onAction(action) }
    }
    return this
}
