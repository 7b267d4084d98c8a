package unnamed

import androidx.fragment.app.FragmentActivity

/** Host-activity setup for the news tab; the host needs none on this build. */
object ActivityUtils {
    fun initActivity(activity: FragmentActivity?) {}
}
