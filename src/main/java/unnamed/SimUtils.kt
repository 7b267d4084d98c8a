/*
 * Returns the SIM state TelephonyManager reports, one of its SIM_STATE constants.
 */
package unnamed

import android.content.Context
import android.telephony.TelephonyManager

object SimUtils {
    fun getSimCardState(context: Context): Int =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState
}
