/*
 * One helper object. Its dialog's confirm button builds a package: URI from the activity's package
 * name to open the system app details screen, and cancel only dismisses the dialog.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionDeniedHelper {
    /** After the calendar permission was denied: offers the app's system settings page. */
    fun showSettingsDialog(activity: Activity?) {
        // A null activity shows nothing.
        activity ?: return
        AlertDialog.Builder(activity)
            .setMessage("添加日历提醒需要日历权限，请在设置中开启")
            .setPositiveButton("去设置") { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
