package com.garrilix.common.bean

/** The app configuration, read with Gson from assets/app_config.json (see unnamed.AdConfig). */
class AppConfigBean {
    /** The backend's base URL. */
    var base_url = "http://127.0.0.1:8765/"
    /** Stored as KEY_TO_MAIN_ACTIVITY at start: 1 = tool version (ToolMainActivity), else MainActivity. */
    var to_main_activity = 0
    var userData = UserDataBean()
    var isToolShowNews = false
    /** Seconds before the sign-in dialog moves on by itself; 0 = never. */
    var auto_jump_time = 0
    var isNewConfig = true
    var ssp_cp_rate = 0
    var isSsp_cp_switch = false
    var feed_ad_id = ""
    var reward_ad_id = ""
    var full_video_ad_id = ""

    class UserDataBean {
        var isNew = 0
        var isNuser_ad_switch = false
        /** HTML text of the new-user red packet. */
        var money_text = ""
        var app_beian = ""
    }
}
