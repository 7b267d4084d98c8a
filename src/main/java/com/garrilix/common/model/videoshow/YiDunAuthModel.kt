package com.garrilix.common.model.videoshow

/**
 * 易盾权限
 */
data class YiDunAuthModel(var token: String = "",   //当前用户token
                          var accessToken: String = "",)
