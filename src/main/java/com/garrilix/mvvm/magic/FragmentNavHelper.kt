/*
 * Keeps tabs by index and the one now shown; showTab does a single transaction that hides the old
 * fragment and adds or re-shows the new one, then records the tab and notifies the listener with
 * both tabs.
 */
package com.garrilix.mvvm.magic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Shows one tab's fragment in a container: the fragment is made from its class on its first show,
 * the previous tab's fragment is hidden and kept.
 */
class FragmentNavHelper<T>(
    @Suppress("UNUSED_PARAMETER") activity: FragmentActivity?,
    private val containerId: Int,
    private val fragmentManager: FragmentManager,
    private val listener: NavListener<T>
) {
    private val tabs = HashMap<Int, NavTab<T>>()
    private var currentTab: NavTab<T>? = null

    fun addTab(index: Int, tab: NavTab<T>) {
        tabs[index] = tab
    }

    fun showTab(index: Int) {
        // An index never passed to addTab throws NoSuchElementException.
        val tab = tabs.getValue(index)
        val oldTab = currentTab
        // Re-showing the current tab does nothing and sends no callback.
        if (tab == oldTab) return
        val transaction = fragmentManager.beginTransaction()
        oldTab?.fragment?.let { transaction.hide(it) }
        val fragment = tab.fragment
        if (fragment == null) {
            tab.fragment = tab.clazz.getDeclaredConstructor().newInstance()
                .also { transaction.add(containerId, it) }
        } else {
            transaction.show(fragment)
        }
        // commit runs later, so the listener is called before the change is applied.
        transaction.commit()
        currentTab = tab
        // oldTab is null on the first show.
        listener.onTabChanged(tab, oldTab)
    }

    class NavTab<T>(val clazz: Class<out Fragment>, @Suppress("UNUSED_PARAMETER") data: T) {
        internal var fragment: Fragment? = null
    }

    interface NavListener<T> {
        fun onTabChanged(newTab: NavTab<T>?, oldTab: NavTab<T>?)
    }
}
