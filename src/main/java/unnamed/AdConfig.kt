package unnamed

import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.AppConfigBean
import com.google.gson.Gson
import java.io.InputStreamReader

/** The one app configuration: assets/app_config.json, read on first use. */
object AdConfig {
    var appConfig: AppConfigBean? = null
        get() {
            if (field == null) {
                field = InputStreamReader(JlApp.instance.assets.open("app_config.json")).use {
                    Gson().fromJson(it, AppConfigBean::class.java)
                }
            }
            return field
        }

    /** Base URL of the backend (NetworkRepository / networkApi()). */
    val baseUrl get() = appConfig!!.base_url
    val userData get() = appConfig!!.userData
    val isToolShowNews get() = appConfig!!.isToolShowNews
    val ssp_cp_rate get() = appConfig!!.ssp_cp_rate
    val isSsp_cp_switch get() = appConfig!!.isSsp_cp_switch

    @JvmStatic
    fun getFeedAdUnitId() = appConfig!!.feed_ad_id

    @JvmStatic
    fun getRewardSlotId() = appConfig!!.reward_ad_id

    @JvmStatic
    fun getFullVideoSlotId() = appConfig!!.full_video_ad_id

    /** Labels the ad counts "old" once the home page has marked the config not new. */
    @JvmStatic
    fun isOldVersion() = !appConfig!!.isNewConfig
}
