package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.RefreshLayout

/**
 * Pull-to-refresh container: pulling down shows the spinner and calls the refresh listener with
 * this view; the screen ends the refresh when its data arrives.
 */
class RefreshView(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs), RefreshLayout {

    fun interface OnRefreshListener {
        fun onRefresh(refreshLayout: RefreshLayout)
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { listener.onRefresh(this) })
    }

    // Kotlin lambdas land here rather than on SwipeRefreshLayout's own listener type.
    fun setOnRefreshListener(listener: (RefreshLayout) -> Unit) {
        setOnRefreshListener(OnRefreshListener(listener))
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    /** Ends the refresh after [delayed] ms. */
    fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?) {
        finishRefresh(delayed)
    }

    fun finishRefresh(delayed: Int) {
        postDelayed({ isRefreshing = false }, delayed.toLong())
    }
}
