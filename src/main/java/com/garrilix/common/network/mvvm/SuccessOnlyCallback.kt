/*
 * Adapts a single success lambda to AdCacheManager.RequestCallback, so the caller handles only the
 * data while any failure becomes a toast.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.app.AdCacheManager
import com.garrilix.common.utils.ToastUtil

/**
 * 回调接口实现类，主要的作用是避免直接实现 [AdCacheManager.RequestCallback] 接口而必须实现 [AdCacheManager.RequestCallback.onFailed] 方法。
 *
 * 在请求网络需要针对请求成功和失败做相关的处理时，直接使用 [AdCacheManager.RequestCallback] 即可，无需使用 [SuccessOnlyCallback]。
 *
 * @property onSuccessCallback 成功响应回调。
 */
class SuccessOnlyCallback<T>(
    private val onSuccessCallback: (responseData: T?) -> Unit
) : AdCacheManager.RequestCallback<T> {

    override fun onSuccess(responseData: T?, code: Int, message: String?) {
        // The code and message are dropped here.
        onSuccessCallback(responseData)
    }

    /**
     * 失败时仅提示错误信息
     */
    override fun onFailed(isServerError: Boolean, errCode: Int, errMsg: String?) {
        // errMsg is nullable, and toString() on a null String? gives the text "null", so that text
        // is what the toast shows when no message arrives.
        ToastUtil.showToast(errMsg.toString())
    }

}
