// Stand-in for JetpackMvvm's AppException (me.hgj.jetpackmvvm): a failed request with its message.
package me.hgj.jetpackmvvm.network

class AppException(val errorMsg: String) : Exception(errorMsg)
