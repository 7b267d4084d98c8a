// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator): a scrolling row of the
// adapter's title views; the selected page's view is marked selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/**
 * A rebuild re-marks the last stored position; a position past the last tab selects nothing and
 * skips scrolling.
 */
class CommonNavigator(context: Context) : HorizontalScrollView(context), IPagerNavigator {

    private val row = LinearLayout(context).also { addView(it) }
    private var selected = 0

    var adapter: CommonNavigatorAdapter? = null

    override fun notifyDataSetChanged() {
        row.removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) row.addView(adapter.getTitleView(context, i))
        onPageSelected(selected)
    }

    override fun onPageSelected(position: Int) {
        selected = position
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = i == position
        row.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
    }
}
