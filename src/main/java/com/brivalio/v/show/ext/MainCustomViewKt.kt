/*
 * Extension functions that turn a ViewPager2 into a fixed tab host for the given activity, with
 * one function each for three, two and four pages. Each one turns off swiping, sets the offscreen
 * limit to the page count and installs a FragmentStateAdapter that maps a position to a new
 * fragment. Each returns the same pager, so calls can be chained. Because user input is off, pages
 * change only when code sets the current item.
 */
package com.brivalio.v.show.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.brivalio.v.show.tool.fragment.ToolDrawVideoFragment
import com.brivalio.v.show.tool.fragment.ToolMainFragment
import com.brivalio.v.show.tool.fragment.ToolUserFragment
import com.brivalio.v.show.ui.fragment.ClockInFragment
import com.brivalio.v.show.ui.fragment.HomeDrawVideoFragment
import com.brivalio.v.show.ui.fragment.OneDayWorldFragment
import com.brivalio.v.show.ui.fragment.WithdrawDepositFragment

/**
 * 3个tab的时候使用
 */
fun ViewPager2.initThreeTabPager(fragment: FragmentActivity):ViewPager2{
    // Swiping is off, so the bottom tabs must switch pages in code.
    this.isUserInputEnabled = false
    // A limit equal to the page count keeps all three pages created once built, so switching tabs
    // does not recreate them.
    this.offscreenPageLimit = 3
    this.adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 3

        // Called by the adapter only when a page's fragment does not exist yet, so each call
        // returns a new instance.
        override fun createFragment(position: Int): Fragment {
            return when(position){
                0->{
                    ToolMainFragment()
                }
                1->{
                    ToolDrawVideoFragment()
                }
                2->{
                    ToolUserFragment()
                }
                else->{
                    ToolMainFragment()
                }
            }
        }

    }
    return this
}
/**
 * 2个tab的时候使用
 */
fun ViewPager2.initTwoTabPager(fragment: FragmentActivity):ViewPager2{
    this.isUserInputEnabled = false
    // Two pages with a limit of 2 keep both fragments alive.
    this.offscreenPageLimit = 2
    this.adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when(position){
                0->{
                    ToolDrawVideoFragment()
                }
                1->{
                    ToolUserFragment()
                }
                else->{
                    ToolDrawVideoFragment()
                }
            }
        }
    }
    return this
}

/**
 * This is the four-tab variant; it uses the same setup with different page fragments.
 */
fun ViewPager2.initFourTabPager(fragment: FragmentActivity):ViewPager2{
    this.isUserInputEnabled = false
    // A limit of 4 on four pages keeps every page alive, for example while moving from page 0 to
    // page 3.
    this.offscreenPageLimit = 4
    this.adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 4

        override fun createFragment(position: Int): Fragment {
            return when(position){
                0->{
                    HomeDrawVideoFragment()
                }
                1->{
                    OneDayWorldFragment()
                }
                2->{
                    ClockInFragment()
                }
                3->{
                    WithdrawDepositFragment()
                }
                else->{
                    HomeDrawVideoFragment()
                }
            }
        }
    }
    return this
}
