/*
 * Binds each UserGold cell in item_money_num in one of two modes. One shows a fixed amount with
 * the unit text; the other shows a random-amount view built from explText, jineText and descText.
 * Selection swaps the background and widens the margins of tvRandomTips.
 */
package com.brivalio.v.show.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.utils.DisplayUtils
import com.brivalio.v.show.R

class RedPaperAdapter :
    BaseQuickAdapter<RedPaperModel.Result.LList.UserGold, BaseViewHolder>(
        R.layout.item_money_num,
        null
    ) {
    override fun convert(holder: BaseViewHolder, item: RedPaperModel.Result.LList.UserGold) {
        val tvMoney = holder.getView<TextView>(R.id.tvMoney)
        val tvTextMoney = holder.getView<TextView>(R.id.tvTextMoney)
        val tvRandomTips = holder.getView<TextView>(R.id.tvRandomTips)
        val tvRandomNum = holder.getView<TextView>(R.id.tvRandomNum)
        // The same LayoutParams object is edited in place and then reassigned, so the next layout
        // pass picks up the new margins. Selected cells inset tvRandomTips by 3dp on the left,
        // right and bottom; other cells inset it by 1dp.
        val lp = tvRandomTips.layoutParams as ConstraintLayout.LayoutParams
        val dp1 = DisplayUtils.dp2px(this.context, 1F)
        val dp3 = DisplayUtils.dp2px(this.context, 3F)
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.clContent, R.drawable.shape_money_num_select)
            lp.setMargins(dp3, 0, dp3, dp3)
            tvRandomTips.layoutParams = lp
        } else {
            holder.setBackgroundResource(R.id.clContent, R.drawable.shape_money_num_normal)
            lp.setMargins(dp1, 0, dp1, dp1)
            tvRandomTips.layoutParams = lp
        }

        // Fixed-amount mode is used when showMoney is true or jineText is null or empty. For
        // example, showMoney false with jineText present takes the random branch.
        if (item.showMoney || TextUtils.isEmpty(item.jineText)) {
            tvRandomTips.visibility = View.GONE
            tvRandomNum.visibility = View.GONE

            tvMoney.visibility = View.VISIBLE
            tvMoney.text = "${item.money}"
            tvTextMoney.text = "元"

            val tvContent = holder.getView<TextView>(R.id.tvContent)
            tvContent.visibility =
                if (TextUtils.isEmpty(item.shengyuNumText)) View.GONE else View.VISIBLE
            tvContent.text = item.shengyuNumText
        } else {
            tvRandomTips.visibility = View.VISIBLE
            tvRandomNum.visibility = View.VISIBLE
            tvMoney.visibility = View.GONE
            // tvContent is hidden here so a cell recycled from fixed mode does not keep showing
            // its remaining-count line.
            holder.setGone(R.id.tvContent, true)

            tvRandomTips.text = item.explText
            tvTextMoney.text = item.jineText
            tvRandomNum.text = item.descText
        }
    }
}
