/*
 * Lists Ren_wu tasks as two-line rows showing title, gold and a state label, and hands a tapped
 * task to the listener from setOnClickItemListener, or drops the tap while none is set.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import com.garrilix.common.bean.TaskListBean

/** The daily tasks with their state: 0 to do, 1 to claim, else claimed. */
class YuanbaoRecycerView(context: Context, attrs: AttributeSet? = null) :
    RowListView<TaskListBean.Ren_wu>(context, attrs) {

    interface OnClickItemWorld {
        fun onItemClick(item: TaskListBean.Ren_wu)
    }

    private var listener: OnClickItemWorld? = null

    fun setItems(list: ArrayList<TaskListBean.Ren_wu>?) = setRows(list)

    fun setOnClickItemListener(listener: OnClickItemWorld) {
        this.listener = listener
    }

    override fun rowText(row: TaskListBean.Ren_wu): String {
        // Any status besides 0 and 1, unknown ones included, gets the third label.
        val state = when (row.status) { 0 -> "去完成"; 1 -> "领取"; else -> "已领取" }
        return "${row.title}  +${row.gold}  【$state】\n${row.desc}"
    }

    override fun onRowClick(row: TaskListBean.Ren_wu) {
        listener?.onItemClick(row)
    }
}
