package unnamed

import android.os.Build

object DeviceUtil {
    /** True on a vivo device. */
    val isIs_vivo get() = Build.MANUFACTURER.equals("vivo", ignoreCase = true)
}
