package com.garrilix.common.utils

import java.util.Locale

object MoneyUtil {
    /** Money text with two decimals, e.g. 12.5f gives "12.50". */
    @JvmStatic
    fun format(value: Float): String = String.format(Locale.US, "%.2f", value)
}
