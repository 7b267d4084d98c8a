/*
 * Builds a bottom navigation bar at runtime with either three items and pages or two, chosen by
 * `AdConfig.isToolShowNews`. In two-item mode the ids `navigation_main` and `navigation_second`
 * carry the labels and icons that three-item mode gives to the second and third items. Ids
 * therefore map to pager positions, not to content. Item selection picks the page and a background
 * colour that depends on the mode, and the back key asks for confirmation before finishing.
 */
package com.garrilix.splash.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.navigation.NavigationBarView
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.interceptLongClick
import com.garrilix.splash.R
import com.garrilix.splash.databinding.ActivityToolMainBinding
import com.garrilix.splash.viewmodel.MainViewModel
import com.brivalio.v.show.ext.initThreeTabPager
import com.brivalio.v.show.ext.initTwoTabPager
import com.brivalio.v.show.ui.dialog.ExitToRetainDialog
import unnamed.StatusBarHelper
import unnamed.AdConfig

@Route(path = "/library_mvvm/ToolMainActivity")
class ToolMainActivity : BaseDbActivity<MainViewModel, ActivityToolMainBinding>(),
    NavigationBarView.OnItemSelectedListener {

    /**
     * Read once when the instance is created, so later changes to the config do not affect this
     * screen.
     */
    private var toolShowNews = AdConfig.isToolShowNews

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        StatusBarHelper.setStatusBarTransparent(this)

        setupBottomNavigation()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupBottomNavigation() {
        // A null tint list keeps the drawables' own colours.
        mDatabind.bottomNavigation.itemIconTintList = null

        // Three-item mode sets no initial background here; the white used for its first page comes
        // only from `onNavigationItemSelected`.
        if (toolShowNews) {
            mDatabind.viewPager.initThreeTabPager(this)
            mDatabind.bottomNavigation.menu.apply {
                add(Menu.NONE, R.id.navigation_main, Menu.NONE,  resources.getString(R.string.main_tool_navigation_main))
                add(Menu.NONE, R.id.navigation_second, Menu.NONE, resources.getString(R.string.main_tool_navigation_second))
                add(Menu.NONE, R.id.navigation_third, Menu.NONE,resources.getString(R.string.main_tool_navigation_third))
                findItem(R.id.navigation_main).icon = resources.getDrawable(R.drawable.tool_bottom_navigation_main, null)
                findItem(R.id.navigation_second).icon = resources.getDrawable(R.drawable.tool_bottom_navigation_second, null)
                findItem(R.id.navigation_third).icon = resources.getDrawable(R.drawable.tool_bottom_navigation_third, null)
            }
            mDatabind.bottomNavigation.interceptLongClick(R.id.navigation_main, R.id.navigation_second, R.id.navigation_third)
        } else {
            mDatabind.viewPager.initTwoTabPager(this)
            mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))

            mDatabind.bottomNavigation.menu.apply {
                // The labels and icons are shifted: position 0 gets the second strings and icons,
                // and position 1 gets the third.
                add(Menu.NONE, R.id.navigation_main, Menu.NONE, resources.getString(R.string.main_tool_navigation_second))
                add(Menu.NONE, R.id.navigation_second, Menu.NONE, resources.getString(R.string.main_tool_navigation_third))
                findItem(R.id.navigation_main).icon = resources.getDrawable(R.drawable.tool_bottom_navigation_second, null)
                findItem(R.id.navigation_second).icon = resources.getDrawable(R.drawable.tool_bottom_navigation_third, null)
            }
            mDatabind.bottomNavigation.interceptLongClick(R.id.navigation_main, R.id.navigation_second)
        }

        // Attached after the menu is filled, so every id handled below already exists in the bar.
        mDatabind.bottomNavigation.setOnItemSelectedListener(this)
    }

    override fun layoutId(): Int = R.layout.activity_tool_main

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // As in the main screen, the back ACTION_UP is consumed, and only the dialog's confirm
        // callback finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            ExitToRetainDialog(this, "确定退出当前APP吗？") {
                finish()
            }.show()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    @SuppressLint("ResourceAsColor")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The dark colour always follows the item labelled with the second string: position 1 in
        // three-item mode and position 0 in two-item mode. Every other position is white.
        when (item.itemId) {
            R.id.navigation_main -> {
                mDatabind.viewPager.setCurrentItem(0, false)
                if (toolShowNews) {
                    mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#FFFFFF"))
                } else {
                    mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))
                }
                return true
            }
            R.id.navigation_second -> {
                mDatabind.viewPager.setCurrentItem(1, false)
                if (toolShowNews) {
                    mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))
                } else {
                    mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
                return true
            }
            R.id.navigation_third -> {
                // Reachable only in three-item mode, because two-item mode never adds
                // `navigation_third`.
                mDatabind.viewPager.setCurrentItem(2, false)
                mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#FFFFFF"))
                return true
            }
        }
        // Ids not in the menu return false, so the selection does not change.
        return false
    }
}
