/*
 * Holds the read and write calendar permissions as one array, usable for a request, and checks
 * them together; a null activity counts as not granted.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    val CALENDAR = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /** True when both calendar permissions are granted. */
    fun isPermissionGranted(activity: Activity?) = activity != null &&
            CALENDAR.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
}
