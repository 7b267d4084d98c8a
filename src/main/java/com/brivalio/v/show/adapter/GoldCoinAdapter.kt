/*
 * Binds each UserYb amount cell in item_money_num_yuan_bao: the amount text, a selected or normal
 * background chosen by isSelect, and an optional remaining-count line.
 */
package com.brivalio.v.show.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.videoshow.RedPaperModel
import com.brivalio.v.show.R

class GoldCoinAdapter :
    BaseQuickAdapter<RedPaperModel.Result.LList.UserYb, BaseViewHolder>(
        R.layout.item_money_num_yuan_bao,
        null
    ) {
    override fun convert(holder: BaseViewHolder, item: RedPaperModel.Result.LList.UserYb) {
        holder.setText(R.id.tvMoney, "${item.money}")

        if (item.isSelect) {
            holder.setBackgroundResource(R.id.clRoot, R.drawable.shape_money_num_select)
        } else {
            holder.setBackgroundResource(R.id.clRoot, R.drawable.shape_money_num_normal)
        }

        // tvContent is hidden when shengyuNumText is null or empty and shown otherwise; its text
        // is assigned in both cases, so a recycled cell never keeps an old value.
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.visibility =
            if (TextUtils.isEmpty(item.shengyuNumText)) View.GONE else View.VISIBLE
        tvContent.text = item.shengyuNumText
    }
}
