/*
 * The setters only store values that start() reads, so they are called first; md5 may stay empty.
 * start() streams the URL into the app's external files directory, or into internal files when
 * that is unavailable, and updates one notification as the percentage changes. It then reads the
 * whole file back to compare hashes and launches an install intent through a FileProvider URI.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.garrilix.common.utils.DeviceUtils
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads the APK (on the caller's worker thread) with a progress notification, checks its MD5
 * when one is given, then hands it to the package installer.
 */
class ApkDownloader private constructor(private val context: Context) {
    private var fileName = ""
    private var url = ""
    private var md5 = ""
    private var icon = 0

    fun setFileName(fileName: String) { this.fileName = fileName }
    fun setUrl(url: String) { this.url = url }
    fun setMd5(md5: String) { this.md5 = md5 }
    fun setIcon(icon: Int) { this.icon = icon }

    fun start() {
        val notifications = NotificationManagerCompat.from(context)
        notifications.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW).setName("下载").build()
        )
        // setOnlyAlertOnce stops the repeated progress updates from alerting again.
        val notice = NotificationCompat.Builder(context, CHANNEL).setSmallIcon(icon).setContentTitle(fileName).setOnlyAlertOnce(true)
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, fileName)
        try {
            val connection = URL(url).openConnection()
            // This is -1 when the server sends no length. In that case percent stays 0 and the bar
            // is indeterminate.
            val total = connection.contentLength
            connection.getInputStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0
                    var shown = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // For example, a total of 2,000,000 with 500,000 done gives 25.
                        val percent = if (total > 0) done * 100 / total else 0
                        // Notifies only when the whole percent changes, not on each 8 KB read.
                        if (percent != shown) {
                            shown = percent
                            notifications.notify(NOTICE_ID, notice.setProgress(100, percent, total <= 0).build())
                        }
                    }
                }
            }
        } catch (e: IOException) {
            LogUtil.e("ApkDownloader", "download failed: $e")
            // The return still runs the finally block, so the notification is removed on failure
            // too.
            return
        } finally {
            notifications.cancel(NOTICE_ID)
        }
        val hex = DeviceUtils.md5(file.readBytes())
        // An empty md5 skips the check; a non-empty one is compared case-insensitively with the
        // computed hex.
        if (md5.isNotEmpty() && !md5.equals(hex, ignoreCase = true)) {
            LogUtil.e("ApkDownloader", "MD5 mismatch: $hex")
            return
        }
        // The authority is the package name plus .fileprovider, and the read grant below lets the
        // installer open the file.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        context.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    companion object {
        private const val CHANNEL = "download"
        private const val NOTICE_ID = 101

        @JvmStatic
        fun create(context: Context) = ApkDownloader(context)
    }
}
