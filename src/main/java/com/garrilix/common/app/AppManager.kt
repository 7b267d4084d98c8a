/*
 * Keeps a list of live activities once JlApp registers this singleton: onActivityCreated adds each
 * one and onActivityDestroyed removes it. exitApp finishes each listed activity, empties the list,
 * then kills its own process; the other lifecycle callbacks do nothing.
 */
package com.garrilix.common.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process

/** The live activities (registered by JlApp); finishes them all and ends the process on exit. */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun finishAll() {
        // Loops over a copy, so removals by onActivityDestroyed cannot alter the list mid-loop.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    fun exitApp() {
        finishAll()
        Process.killProcess(Process.myPid())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
