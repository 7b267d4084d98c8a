package com.garrilix.common.utils

import unnamed.MmkvStore
import java.time.LocalDate

object FrequencyLimitUtil {
    /** Counts this call among today's; true once today's count passes `limit`. */
    @JvmStatic
    fun isLimitReached(limit: Int): Boolean {
        val key = "KEY_FREQUENCY_" + LocalDate.now()
        val count = MmkvStore.getInt(key, 0) + 1
        MmkvStore.putInt(key, count)
        return count > limit
    }
}
