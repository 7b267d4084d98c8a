/*
 * Builds a Retrofit client for the configured backend and exposes the WeChat OAuth calls as
 * suspend functions. Every Retrofit instance shares one OkHttpClient. A caller exchanges an
 * authorization code for a token with requestAccessToken, then passes that result's token and
 * openid to requestUserInfo.
 */
package com.garrilix.mvvm.net

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.AdConfig
import unnamed.WechatAccessTokenModel
import unnamed.WechatUserInfo

/**
 * Created on first use and reused by each Retrofit instance that retrofit() builds.
 */
private val client by lazy { OkHttpClient() }

/**
 * Retrofit 指向配置文件里的后台地址，回调在主线程执行
 */
fun retrofit(): Retrofit = Retrofit.Builder()
    .baseUrl(AdConfig.baseUrl)
    .client(client)
    .addConverterFactory(GsonConverterFactory.create())
    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
    .build()

/**
 * 微信授权：先换 access_token，再取用户信息
 */
interface WechatApi {
    @GET("sns/oauth2/access_token")
    suspend fun requestAccessToken(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String
    ): WechatAccessTokenModel

    @GET("sns/userinfo")
    suspend fun requestUserInfo(
        @Query("access_token") access_token: String,
        @Query("openid") openid: String
    ): WechatUserInfo
}

fun networkApi(): WechatApi = retrofit().create(WechatApi::class.java)
