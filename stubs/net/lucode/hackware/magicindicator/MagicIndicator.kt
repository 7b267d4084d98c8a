// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab strip that shows its navigator
// and passes the pager's page changes on to it.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

class MagicIndicator(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var navigator: IPagerNavigator? = null
        set(value) {
            removeAllViews()
            field = value
            if (value is View) addView(value)
            value?.notifyDataSetChanged()
        }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}
