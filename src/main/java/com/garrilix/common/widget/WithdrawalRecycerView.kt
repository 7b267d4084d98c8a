/*
 * Lists Txian_list records as two-line rows and hands a tapped record to the listener from
 * setOnClickItemListener, or drops the tap while none is set.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import com.garrilix.common.bean.WithdrawalBean

/** The withdrawal records. */
class WithdrawalRecycerView(context: Context, attrs: AttributeSet? = null) :
    RowListView<WithdrawalBean.Txian_list>(context, attrs) {

    interface OnClickItemWorld {
        fun onItemClick(item: WithdrawalBean.Txian_list)
    }

    private var listener: OnClickItemWorld? = null

    fun setItems(list: ArrayList<WithdrawalBean.Txian_list>?) = setRows(list)

    fun setOnClickItemListener(listener: OnClickItemWorld) {
        this.listener = listener
    }

    /**
     * E.g. type_text, money and status_text on one line, then pay_text and add_time, each pair
     * split by two spaces.
     */
    override fun rowText(row: WithdrawalBean.Txian_list) =
        "${row.type_text}  ${row.money}  ${row.status_text}\n${row.pay_text}  ${row.add_time}"

    override fun onRowClick(row: WithdrawalBean.Txian_list) {
        listener?.onItemClick(row)
    }
}
