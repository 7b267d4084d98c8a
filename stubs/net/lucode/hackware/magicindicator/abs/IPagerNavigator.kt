// Stand-in for MagicIndicator's navigator interface (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.abs

interface IPagerNavigator {
    fun notifyDataSetChanged()

    fun onPageSelected(position: Int)
}
