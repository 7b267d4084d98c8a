/*
 * Sums and deletes files under the internal cache folder and, when present, the external one.
 */
package com.garrilix.common.utils

import android.content.Context
import java.util.Locale

/** The app's cache folders: size in MB, and clearing them. */
object CacheUtil {
    @JvmStatic
    fun getCacheSize(context: Context): String {
        // Every file at any depth counts; 3,145,728 bytes formats as "3.00".
        val bytes = listOfNotNull(context.cacheDir, context.externalCacheDir).sumOf { dir ->
            dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }
        return String.format(Locale.US, "%.2f", bytes / 1024.0 / 1024.0)
    }

    @JvmStatic
    fun clearCache(context: Context) {
        // Children are deleted, but the cache folders themselves stay.
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
