package com.garrilix.common.app

/** Holder of the network callback type; `clear()` drops ads kept for later display (none are kept here). */
class AdCacheManager private constructor() {

    /** What every NetworkRepository request reports to. */
    interface RequestCallback<T> {
        fun onSuccess(responseData: T?, code: Int, message: String?)
        fun onFailed(isServerError: Boolean, errCode: Int, errMsg: String?)
    }

    fun clear() {}

    companion object {
        private val instance = AdCacheManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
