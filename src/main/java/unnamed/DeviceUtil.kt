package unnamed

import android.os.Build

object DeviceUtil {
    /** True on a vivo device. */
    val isVivo get() = Build.MANUFACTURER.equals("vivo", ignoreCase = true)
}
