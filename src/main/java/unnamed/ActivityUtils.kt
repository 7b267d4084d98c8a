package unnamed

import androidx.fragment.app.FragmentActivity

/** Host-activity setup for the news tab; the host needs none. */
object ActivityUtils {
    fun initActivity(activity: FragmentActivity?) {}
}
