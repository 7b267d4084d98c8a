/*
 * Renders each clock-in day cell by picking one of two layouts by item type, then restyling the
 * title, content background, text colours and reward icon from the item's status and isNow flag.
 * Type 0 uses item_clock_in_normal_day, whose content view is llContent. Type 1 uses
 * item_clock_in_sevent_day, whose content view is clContent and which also has tvContent1 to
 * tvContent4. Statuses 0 and 1 share the highlighted look when isNow is true, while statuses 2 and
 * 3 share a grey look and differ only in their icon.
 */
package com.brivalio.v.show.adapter

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.videoshow.ClockInModel
import com.brivalio.v.show.R
import unnamed.GlideImageLoader

class ClockInAdapter :
    BaseMultiItemQuickAdapter<ClockInModel.Result.Daka, BaseViewHolder>(null) {

    /**
     * The type each Daka reports must be 0 or 1, since only these two are mapped to layouts here.
     */
    init {
        addItemType(0, R.layout.item_clock_in_normal_day)
        addItemType(1, R.layout.item_clock_in_sevent_day)
    }

    /**
     * Views are recycled, so each branch sets the properties it relies on; a status outside 0 to 3
     * changes only the title text.
     */
    override fun convert(holder: BaseViewHolder, item: ClockInModel.Result.Daka) {
        holder.setText(R.id.tvTitle, item.nameText)
        if (item.status == 0) {
            // Clearing clRoot's background removes a highlight left behind by a recycled isNow
            // cell.
            holder.getView<ConstraintLayout>(R.id.clRoot).background = null
            holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_sevent_text)

            if (holder.itemViewType == 0) {
                holder.setBackgroundResource(R.id.llContent, R.drawable.bg_clock_in_select_image)
            } else {
                holder.setBackgroundResource(R.id.clContent, R.drawable.bg_clock_in_select_image)
            }
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#DD9A3C"))
            GlideImageLoader.loadImage(
                context,
                R.drawable.icon_jiangli,
                holder.getView(R.id.ivPic)
            )

            // isNow overrides the plain status-0 styling just applied. For example, a type-1 cell
            // with status 0 and isNow true ends with shape_clock_in_select on clRoot, light title
            // text, recoloured tvContent1 to tvContent4, and the icon_dangtianjiangli image.
            if (item.isNow) {
                holder.setBackgroundResource(R.id.clRoot, R.drawable.shape_clock_in_select)
                holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_select_text)
                holder.setTextColor(R.id.tvTitle, Color.parseColor("#FFF0E2"))

                // Only the type-1 layout has the four content text views, so type 0 skips them.
                if (holder.itemViewType == 1) {
                    holder.setTextColor(R.id.tvContent1, Color.parseColor("#B76900"))
                    holder.setTextColor(R.id.tvContent2, Color.parseColor("#B76900"))
                    holder.setTextColor(R.id.tvContent3, Color.parseColor("#FA5C3E"))
                    holder.setTextColor(R.id.tvContent4, Color.parseColor("#B76900"))
                }

                GlideImageLoader.loadImage(
                    context,
                    R.drawable.icon_dangtianjiangli,
                    holder.getView(R.id.ivPic)
                )
            }
        } else if (item.status == 1) {
            // Status 1 restyles only when isNow is true, and then applies the same highlighted
            // look as status 0 with isNow.
            if (item.isNow) {

                if (holder.itemViewType == 0) {
                    holder.setBackgroundResource(R.id.llContent, R.drawable.bg_clock_in_select_image)
                } else {
                    holder.setTextColor(R.id.tvContent1, Color.parseColor("#B76900"))
                    holder.setTextColor(R.id.tvContent2, Color.parseColor("#B76900"))
                    holder.setTextColor(R.id.tvContent3, Color.parseColor("#FA5C3E"))
                    holder.setTextColor(R.id.tvContent4, Color.parseColor("#B76900"))
                    holder.setBackgroundResource(R.id.clContent, R.drawable.bg_clock_in_select_image)
                }

                holder.setBackgroundResource(R.id.clRoot, R.drawable.shape_clock_in_select)
                holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_select_text)
                holder.setTextColor(R.id.tvTitle, Color.parseColor("#FFF0E2"))
                GlideImageLoader.loadImage(
                    context,
                    R.drawable.icon_dangtianjiangli,
                    holder.getView(R.id.ivPic)
                )
            }
        } else if (item.status == 2) {
            //已领取
            holder.getView<ConstraintLayout>(R.id.clRoot).background = null
            // Statuses 2 and 3 both reset the cell to the grey title and the normal content
            // background; only the loaded icon differs.
            holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_normal_text)
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#999999"))

            if (holder.itemViewType == 0) {
                holder.setBackgroundResource(R.id.llContent, R.drawable.bg_clock_in_normal_image)
            } else {
                holder.setBackgroundResource(R.id.clContent, R.drawable.bg_clock_in_normal_image)
            }

            GlideImageLoader.loadImage(
                context,
                R.drawable.icon_jiangliyilinguqu,
                holder.getView(R.id.ivPic)
            )
        } else if (item.status == 3) {
            //已过期
            holder.getView<ConstraintLayout>(R.id.clRoot).background = null
            holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_clock_in_normal_text)
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#999999"))

            if (holder.itemViewType == 0) {
                holder.setBackgroundResource(R.id.llContent, R.drawable.bg_clock_in_normal_image)
            } else {
                holder.setBackgroundResource(R.id.clContent, R.drawable.bg_clock_in_normal_image)
            }

            GlideImageLoader.loadImage(
                context,
                R.drawable.icon_jiangliguoqi,
                holder.getView(R.id.ivPic)
            )
        }
    }

}
