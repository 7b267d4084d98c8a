package com.garrilix.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.garrilix.common.app.JlApp

/** Display metrics, and the device identifiers the request signing reads ("" where the platform gives none). */
object DisplayUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    /** Apps may no longer read the IMEI or the MAC address. */
    @JvmStatic
    fun getImei() = ""

    @JvmStatic
    fun getImeiBySlot(slot: Int) = ""

    @JvmStatic
    fun getMac() = ""

    @JvmStatic
    fun getRawMac() = ""

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String = Settings.Secure.getString(JlApp.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
