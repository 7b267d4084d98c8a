/*
 * Shows the text of each InfoItemList as a row and passes a tapped row to the one listener set
 * through setOnClickItemListener; a later call replaces it, and taps before any call are dropped.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import com.garrilix.common.bean.userbean.MeFragmentResult

/** The "me" page rows. */
class UserSettingRecycerView(context: Context, attrs: AttributeSet? = null) :
    RowListView<MeFragmentResult.InfoItemList>(context, attrs) {

    interface OnClickItemAgreement {
        fun onItemClick(item: MeFragmentResult.InfoItemList)
    }

    private var listener: OnClickItemAgreement? = null

    /**
     * A null list shows no rows.
     */
    fun setItems(list: ArrayList<MeFragmentResult.InfoItemList>?) = setRows(list)

    fun setOnClickItemListener(listener: OnClickItemAgreement) {
        this.listener = listener
    }

    override fun rowText(row: MeFragmentResult.InfoItemList) = row.text

    override fun onRowClick(row: MeFragmentResult.InfoItemList) {
        listener?.onItemClick(row)
    }
}
