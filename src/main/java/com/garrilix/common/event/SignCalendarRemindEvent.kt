package com.garrilix.common.event

/** Result of adding (or removing) the sign-in calendar reminder. */
class SignCalendarRemindEvent(private val success: Boolean) {
    fun isSuccess() = success
}
