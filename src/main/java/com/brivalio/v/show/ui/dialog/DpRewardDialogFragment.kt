package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.HomeCircleRedBean

/**
 * description ：红包弹窗。结果：0 关闭不领，1 先看视频再领，2 立即领取
 */
class DpRewardDialogFragment : DialogFragment() {

    fun interface OnResultListener {
        fun onResult(action: Int)
    }

    private var listener: OnResultListener? = null
    private var bean: HomeCircleRedBean? = null

    fun setListener(listener: OnResultListener) {
        this.listener = listener
    }

    fun isShowing() = dialog?.isShowing == true

    fun show(manager: FragmentManager, tag: String?, bean: HomeCircleRedBean) {
        if (isAdded) return
        this.bean = bean
        isCancelable = false
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        rewardView(requireContext(), "恭喜获得红包", "+${bean?.gold}金币  +${bean?.yb}元宝",
            listOf("看视频领取" to 1, "立即领取" to 2, "关闭" to 0)) { action ->
            dismissAllowingStateLoss()
            listener?.onResult(action)
        }

    companion object {
        @JvmStatic
        fun newInstance() = DpRewardDialogFragment()
    }
}

/** The reward dialogs' content: a title, a text and one button per action. */
internal fun rewardView(context: Context, title: String, text: String, actions: List<Pair<String, Int>>, onAction: (Int) -> Unit): View {
    val pad = (16 * context.resources.displayMetrics.density).toInt()
    fun label(value: String, size: Float) = TextView(context).apply {
        this.text = value
        textSize = size
        gravity = Gravity.CENTER
        setPadding(pad, pad / 2, pad, pad / 2)
    }
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        setPadding(pad, pad, pad, pad)
        addView(label(title, 18f))
        addView(label(text, 22f).apply { setTextColor(Color.parseColor("#F4433C")) })
        for ((name, action) in actions) {
            addView(label(name, 16f).apply { setOnClickListener { onAction(action) } })
        }
    }
}
