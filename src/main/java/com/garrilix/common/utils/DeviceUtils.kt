package com.garrilix.common.utils

import android.content.Context
import android.os.Build
import com.garrilix.common.app.JlApp
import java.security.MessageDigest

/** The installed version and the device's OS, brand and model. */
object DeviceUtils {
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode() = JlApp.instance.packageManager.getPackageInfo(JlApp.instance.packageName, 0).versionCode

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getBrand(): String = Build.BRAND

    @JvmStatic
    fun getModel(): String = Build.MODEL

    /** A device id in the form the backend takes: its MD5 in hex ("" stays ""). */
    @JvmStatic
    fun encode(value: String): String = if (value.isEmpty()) "" else md5(value.toByteArray())

    /** The MD5 of these bytes in lowercase hex. */
    @JvmStatic
    fun md5(bytes: ByteArray): String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
