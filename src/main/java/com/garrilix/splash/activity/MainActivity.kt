/*
 * Hosts a four-page pager switched by a bottom navigation bar, where each tab picks a page and a
 * bar background colour. App-wide events feed it. `switchTabEvent` moves the pager, and
 * `redPointNum` puts a count badge on the second item. The view model's update info opens an
 * update dialog when its version differs from the installed one. At creation it clears a stored
 * flag, may show a one-off new-user dialog, requests version info and starts a 15-second poll that
 * `onDestroy` cancels. `onResume` sends the user back to the first tab whenever that stored flag
 * reads true.
 */
package com.garrilix.splash.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.garrilix.common.app.JlApp
import com.garrilix.common.app.appEvents
import com.garrilix.common.utils.DeviceUtils
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.interceptLongClick
import com.garrilix.splash.R
import com.garrilix.splash.databinding.ActivityMainBinding
import com.garrilix.splash.dialog.NewUserRedPacketDialog
import com.garrilix.splash.viewmodel.MainViewModel
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.ext.initFourTabPager
import com.brivalio.v.show.ui.dialog.ExitToRetainDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.garrilix.common.utils.DisplayUtils
import unnamed.UpdateHelper
import unnamed.MmkvStore
import unnamed.StatusBarHelper
import unnamed.AdConfig

@Route(path = "/library_mvvm/MainActivity")
class MainActivity : BaseDbActivity<MainViewModel, ActivityMainBinding>(), NavigationBarView.OnItemSelectedListener {

    /**
     * The badge last shown with a positive count, hidden before the next badge is added.
     */
    private var badgeView: TextView? = null
    /**
     * Kept so `onDestroy` can cancel the coroutine started by `startTaskRedPointPolling`.
     */
    private var redPointPolling: Job? = null

    override fun createObserver() {

        // The event carries a page index that moves the pager without animation. Only indices 0
        // and 3 also move the bar selection, so for 1 or 2 the page changes while the bar stays on
        // its old item.
        appEvents().switchTabEvent.observeInActivity(this, {
            //设置tab切换
            mDatabind.viewPager.setCurrentItem(it,false)
            if (it == 0) {
                // Setting `selectedItemId` runs `onNavigationItemSelected`, which sets the page
                // again and also applies the matching background colour.
                mDatabind.bottomNavigation.selectedItemId = R.id.navigation_main
            } else if (it == 3) {
                mDatabind.bottomNavigation.selectedItemId = R.id.navigation_four
            }
        })

        appEvents().redPointNum.observeInActivity(this, {
            if (!isDestroyedOrFinishing) {
                // Index 1 is the second child of the menu view, the `navigation_second` item.
                showBadge(1, it)
            }
        })

        //版本更新
        mViewModel.updateInfo.observe(this) { updateInfo ->
            updateInfo?.let {
                // Any mismatch counts, not only a newer server version: a server version of 12
                // against an installed 11 shows the dialog, and 12 against 12 shows nothing.
                if (it.version != DeviceUtils.getVersionCode()) {
                    if (!isDestroyedOrFinishing) {
                        UpdateHelper().show(this, updateInfo)
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        // A null tint list lets the menu icons keep their own drawable colours.
        mDatabind.bottomNavigation.itemIconTintList = null
        mDatabind.viewPager.initFourTabPager(this)
        // Same dark colour that `onNavigationItemSelected` uses for the first tab, because page 0
        // is the starting page.
        mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))
        mDatabind.bottomNavigation.setOnItemSelectedListener(this)
        mDatabind.bottomNavigation.interceptLongClick(
            R.id.navigation_main,
            R.id.navigation_second,
            R.id.navigation_third,
            R.id.navigation_four
        )

        StatusBarHelper.setStatusBarTransparent(this)

        // Reset here so the first `onResume` after creation does not jump back to the first tab.
        MmkvStore.putBoolean("去刷视频赚收益", false)
        showNewUserRedPacket()
        refreshUserInfo()



    }

    override fun layoutId(): Int = R.layout.activity_main

    /**
     * 获取新版本信息、轮询任务红点
     */
    private fun refreshUserInfo() {
        //更新
        mViewModel.requestNewVersion(DeviceUtils.getVersionCode().toString())

        // The first poll fires 15 seconds from now, not immediately.
        startTaskRedPointPolling()
    }

    /**
     * 显示新用户红包
     */
    private fun showNewUserRedPacket() {
        // Shown only when user data exists, its `isNew` is non-zero and the stored key is still
        // false. Nothing in this class sets that key.
        if (AdConfig.userData != null && AdConfig.userData.isNew != 0
            && !MmkvStore.getBoolean("KEY_NEW_USER_RED", false)
        ) {
            val xPopupBuilder = XPopup.Builder(this)
            // With both dismiss options off, the dialog can only be closed from inside its own UI.
            xPopupBuilder.dismissOnTouchOutside(false)
            xPopupBuilder.dismissOnBackPressed(false)
            val dialogNewUserRedPacket = NewUserRedPacketDialog(
                this,
                AdConfig.userData
            )
            xPopupBuilder.asCustom(dialogNewUserRedPacket)
            dialogNewUserRedPacket.show()
        }
    }

    /**
     * 轮询刷新任务红点
     */
    private fun startTaskRedPointPolling() {
        redPointPolling = GlobalScope.launch {
            // 每15秒请求一次
            repeat(250000) {
                // 250000 rounds of 15 seconds give about 43 days before the loop ends on its own.
                delay(15000)
                mViewModel?.requestGetTaskRedPointNum()
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the back key's ACTION_UP stops the default back handling; the activity
        // finishes only if the dialog's confirm callback runs.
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
        // Pages 0 to 2 clear the fourth-tab flag, and only the first page gets the dark
        // background. Returning true lets the bar show the item as selected.
        when (item.itemId) {
            R.id.navigation_main -> {
                JlApp.setFourthTabSelected(false)
                mDatabind.viewPager.setCurrentItem(0, false)
                mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))
                return true
            }
            R.id.navigation_second -> {
                JlApp.setFourthTabSelected(false)
                mDatabind.viewPager.setCurrentItem(1, false)
                mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#FFFFFF"))
                return true
            }
            R.id.navigation_third -> {
                JlApp.setFourthTabSelected(false)
                mDatabind.viewPager.setCurrentItem(2, false)
                mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#FFFFFF"))
                return true
            }
            R.id.navigation_four -> {
                mDatabind.viewPager.setCurrentItem(3, false)
                // Set after the page change, then `fourthTabSelectedEvent` is posted with 1 so
                // observers learn the fourth tab was chosen.
                JlApp.setFourthTabSelected(true)
                mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#FFFFFF"))
                appEvents().fourthTabSelectedEvent.value = 1
                return true
            }

        }
        // Unknown ids return false, so the bar keeps its previous selection.
        return false

    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "RestrictedApi")
    private fun showBadge(index: Int, number: Int) {
        try {
            // The old badge is only hidden, not removed, so each call adds another inflated layout
            // to the item.
            badgeView?.visibility = View.GONE
            // Assumes the bar's first child is its menu view and that `index` is within its items.
            // A failed cast or index is caught below and only printed.
            val menuView = mDatabind.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
            val itemView = menuView.getChildAt(index) as BottomNavigationItemView

            val badgeLayout =
                LayoutInflater.from(this).inflate(R.layout.layout_badge_view, menuView, false)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The 32dp bottom and 8dp left margins push the badge up and to the right inside the
            // item.
            layoutParams.bottomMargin = DisplayUtils.dp2px(this, 32f)
            layoutParams.leftMargin = DisplayUtils.dp2px(this, 8f)
            itemView.addView(badgeLayout, layoutParams)
            val badge = badgeLayout.findViewById<TextView>(R.id.tv_badge)
            badge.text = number.toString()
            // A count of 3 shows "3" and becomes `badgeView`. A count of 0 or less hides the new
            // badge and leaves `badgeView` on the earlier, already hidden one.
            if (number <= 0) {
                badge.visibility = View.GONE
            } else {
                this.badgeView = badge
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // The poll ends with this screen; a new one starts its own.
        redPointPolling?.cancel()
        super.onDestroy()
    }

    @SuppressLint("ResourceType")
    override fun onResume() {
        super.onResume()
        // Reads the flag `initView` cleared. It is not reset here, so every resume moves to the
        // first tab while it stays true.
        if (MmkvStore.getBoolean("去刷视频赚收益",
                false)
        ) {
            JlApp.setFourthTabSelected(false)
            mDatabind.viewPager.setCurrentItem(0, false)
            mDatabind.bottomNavigation.selectedItemId = R.id.navigation_main
            mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))
        }
    }
}
