/*
 * Robolectric tests of ToolMainActivity's bottom bar, whose item count follows the news flag that
 * MainScreens.freshUser sets: three items with news, two without. checkTabs clicks each item, runs
 * the main looper until that page's fragment is resumed, then checks the pager position, the
 * fragment class and the bar colour, and that a long press opens no window. tearDown ends every
 * screen a test started.
 */
package com.garrilix.splash.activity

import android.view.KeyEvent
import android.view.View
import com.brivalio.v.show.tool.fragment.ToolDrawVideoFragment
import com.brivalio.v.show.tool.fragment.ToolMainFragment
import com.brivalio.v.show.tool.fragment.ToolUserFragment
import com.garrilix.splash.R
import com.garrilix.splash.activity.MainScreens.barColour
import com.garrilix.splash.activity.MainScreens.find
import com.garrilix.splash.activity.MainScreens.freshUser
import com.garrilix.splash.activity.MainScreens.items
import com.garrilix.splash.activity.MainScreens.until
import com.garrilix.splash.activity.MainScreens.windows
import com.lxj.xpopup.impl.ConfirmPopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class ToolMainActivityTest {
    private val dark = 0xFF161211.toInt()
    private val white = 0xFFFFFFFF.toInt()

    /** Presses each bottom item (last first): its page shows and the bar takes its colour; long presses show no tooltip. */
    private fun checkTabs(pages: List<KClass<*>>, colours: List<Int>): ToolMainActivity {
        val a = MainScreens.start(ToolMainActivity::class.java)
        val nav = a.mDatabind.bottomNavigation
        assertEquals(pages.size, nav.menu.size())
        // Swiping is off, so only the bar moves the pager.
        assertFalse(a.mDatabind.viewPager.isUserInputEnabled)
        for (i in pages.indices.reversed()) {
            items(nav).getChildAt(i).performClick()
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id;
            // until fails after 10 seconds.
            until { a.supportFragmentManager.findFragmentByTag("f$i")?.isResumed == true }
            assertEquals(i, a.mDatabind.viewPager.currentItem)
            assertTrue(pages[i].isInstance(a.supportFragmentManager.findFragmentByTag("f$i")))
            assertEquals(colours[i], barColour(nav))
        }
        val before = windows(a)
        items(nav).getChildAt(1).performLongClick()
        // An unchanged window count means the long press opened no tooltip.
        assertEquals(before, windows(a))
        return a
    }

    @After
    fun tearDown() = MainScreens.closeAll()

    @Test
    fun withNewsThreeTabsAndBackAsksBeforeLeaving() {
        freshUser(toolNews = true)
        val a = checkTabs(listOf(ToolMainFragment::class, ToolDrawVideoFragment::class, ToolUserFragment::class), listOf(white, dark, white))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Pressing back must bring up a ConfirmPopupView, and confirming it finishes the screen.
        a.find<ConfirmPopupView>()!!.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun withoutNewsTwoTabs() {
        freshUser(toolNews = false)
        // Without news the video page is item 0, so the dark colour comes first.
        checkTabs(listOf(ToolDrawVideoFragment::class, ToolUserFragment::class), listOf(dark, white))
    }
}
