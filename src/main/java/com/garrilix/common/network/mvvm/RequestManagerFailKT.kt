package com.garrilix.common.network.mvvm

import com.garrilix.common.app.AdCacheManager

/**
 * With the default onFailedCallback, failures are dropped without any notice.
 */
class RequestManagerFailKT<T>(
    private val onSuccessCallback: (responseData: T?) -> Unit,
    private val onFailedCallback: (requestFailModel: RequestFailModel) -> Unit = {}
) : AdCacheManager.RequestCallback<T> {

    /**
     * 网络请求成功时被调用。
     *
     * @param responseData 请求接口成功返回的原始数据。
     * @param code 标识接口请求成功或失败的代码。
     * @param message 服务器返回的提示信息。
     */
    override fun onSuccess(responseData: T?, code: Int, message: String?) {
        onSuccessCallback(responseData)
    }

    /**
     * 网络请求失败时被调用。
     *
     * @param isServerError 是否为服务端返回的错误。
     * @param errCode 服务器接口请求错误时返回的错误码。
     * @param errMsg 错误的提示信息。
     */
    override fun onFailed(isServerError: Boolean,errCode: Int, errMsg: String?) {
        // A null errMsg becomes the text "null" here, not an empty string.
        onFailedCallback(
            RequestFailModel(
                isServerError,
                errCode,
                errMsg.toString()
            )
        )
    }
}
