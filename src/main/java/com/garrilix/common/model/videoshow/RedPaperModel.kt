/*
 * Describes, as Gson-mapped Kotlin data classes, a server response made of a code, a message and a
 * result payload. Each @SerializedName ties a property to its JSON key, so a property can be
 * renamed freely, but changing a key string breaks parsing for that field. Every constructor
 * parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and any
 * key absent from the JSON keeps its default. The result nests an LList holding a UserGold list
 * and a UserYb list. The two item types share keys such as captcha_id, verify_mode, jlsp_num and
 * is_select but differ in field types: type is a String in one and an Int in the other.
 */
package com.garrilix.common.model.videoshow

import com.google.gson.annotations.SerializedName

/**
 * code, msg and result are filled straight from the top-level JSON object. Nothing here checks
 * code, so callers must decide what a given code means before trusting result.
 */
data class RedPaperModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    /**
     * Inside RedPaperModel, this nested Result shadows kotlin.Result, so an unqualified Result in
     * this scope means this class. goldToYuan, ybToYuan, userGoldNum, userYbNum and tiXianTaDayNum
     * arrive as strings and must be parsed by the caller, while payNum1 and payNum2 are ints. This
     * isVerifyCaptcha is separate from the per-item flag under the same key in UserGold.
     */
    data class Result(
        @SerializedName("g_ze_url")
        var gZeUrl: String = "",
        @SerializedName("gl_gui_ze_url")
        var glGuiZeUrl: String = "",
        /**
         * 元宝和金币提现 要分享的次数
         * */
        @SerializedName("gl_tixian")
        var glTixian: Int = 0,
        @SerializedName("l_list")
        var lList: LList = LList(),
        /**
         * 随机提现开关
         * */
        @SerializedName("sjtx_switch")
        var sjtxSwitch: Boolean = false,
        /**
         * 是否显示随机提现弹窗
         * */
        @SerializedName("sjtx_today")
        var sjtxToday: Boolean = false,
        /**
         * 微信绑定规则
         * */
        @SerializedName("wx_is_bn")
        var wxIsBn: String = "",
        @SerializedName("yb_gui_ze_url")
        var ybGuiZeUrl: String = "",
        /**
         * 支付宝绑定规则
         * */
        @SerializedName("zf_is_bn")
        var zfIsBn: String = "",
        @SerializedName("goldToYuan")
        var goldToYuan: String = "",
        @SerializedName("ybToYuan")
        var ybToYuan: String = "",
        @SerializedName("userGold")
        var userGoldNum: String = "",
        @SerializedName("userYb")
        var userYbNum: String = "",
        /**
         * 现在极限提现的天数
         * */
        @SerializedName("tiXianTaDayNum")
        var tiXianTaDayNum: String = "",

        @SerializedName("is_verify_captcha")
        var isVerifyCaptcha: Boolean = false,
        @SerializedName("pay_num1")
        var payNum1: Int = 0,
        @SerializedName("pay_num2")
        var payNum2: Int = 0
    ) {
        /**
         * Both lists default to empty, so a response that lacks l_list, or either of its keys,
         * yields empty lists rather than null. An explicit JSON null is still assigned by Gson
         * through reflection, so it can leave a list null despite the non-null Kotlin type.
         */
        data class LList(
            @SerializedName("user_gold")
            var userGoldList: List<UserGold> = listOf(),
            @SerializedName("user_yb")
            var userYbList: List<UserYb> = listOf()
        ) {
            /**
             * isSelect is a var that takes part in the generated equals and hashCode, so toggling
             * it changes both; that matters if items are kept in a HashSet or compared for list
             * diffing. showMoney is the only flag here that defaults to true. isNuser and
             * isVerifyPhone are Ints, not Booleans, so they must be compared against numbers.
             */
            data class UserGold(
                /**
                 * 行为验证的详细验证信息，如果is_verify_captcha为true，则有这个值
                 * */
                @SerializedName("captcha_id")
                var captchaId: String = "",
                /**
                 * 活跃时间，活跃了多少天，客户端显示活跃了${day_video}天
                 * */
                @SerializedName("day_video")
                var dayVideo: Int = 0,
                @SerializedName("expl_text")
                var explText: String = "",
                @SerializedName("is_big")
                var isBig: Boolean = false,
                /**
                 * 是否是新人?
                 * */
                @SerializedName("is_nuser")
                var isNuser: Int = 0,
                @SerializedName("is_verify_captcha")
                var isVerifyCaptcha: Boolean = false,
                @SerializedName("is_verify_phone")
                var isVerifyPhone: Int = 0,
                @SerializedName("jine_text")
                var jineText: String = "",
                /**
                 * 现金列表默认可领取文案描述
                 * */
                @SerializedName("desc_text")
                var descText: String = "",
                /**
                 * 奖励视频达标要看的数量
                 * */
                @SerializedName("jlsp_min_num")
                var jlspMinNum: Int = 0,
                /**
                 * 看了多少奖励视频
                 * */
                @SerializedName("jlsp_num")
                var jlspNum: Int = 0,
                /**
                 * 现金根据现金去拉取限制项，
                 * */
                @SerializedName("ltv")
                var ltv: Int = 0,
                @SerializedName("money")
                var money: Double = 0.0,
                /**
                 * 文案
                 * */
                @SerializedName("money_not_enough_tips")
                var moneyNotEnoughTips: String = "",
                @SerializedName("need_video")
                var needVideo: Int = 0,
                @SerializedName("qdjiesuo")
                var qdjiesuo: Boolean = false,
                @SerializedName("shengyu_num_text")
                var shengyuNumText: String = "",
                /**
                 * 是否展示现金的数字，不展示的话是一个图片，展示的话是文字
                 * */
                @SerializedName("show_money")
                var showMoney: Boolean = true,
                /**
                 * 金额列表标识
                 * */
                @SerializedName("type")
                var type: String = "",
                /**
                 * 是否解锁
                 * */
                @SerializedName("unlock")
                var unlock: Boolean = false,
                /**
                 * 解锁文案
                 * */
                @SerializedName("unlock_text")
                var unlockText: String = "",
                /**
                 * VerifyMode是限制项策略，枚举值：
                 * app_video：游戏内活跃：看视频、文章、转化、转盘、签到
                 * app_render_video：游戏内活跃：渲染视频+app_video
                 * new_user：新人
                 * */
                @SerializedName("verify_mode")
                var verifyMode: String = "",
                /**
                 * 行为验证的提现Id，如果is_verify_captcha为true，则有这个值
                 * */
                @SerializedName("withdraw_id")
                var withdrawId: String = "",

                @SerializedName("is_select")
                var isSelect: Boolean = false
            )

            /**
             * Unlike UserGold, type here is an Int, and maxMoney and maxLtv are Ints next to a
             * Double money, so code shared between the two lists cannot read type or the amounts
             * the same way. isSelect is mutable and part of equals and hashCode, just as in
             * UserGold.
             */
            data class UserYb(
                @SerializedName("app_id")
                var appId: Int = 0,
                /**
                 * 元宝id
                 * */
                @SerializedName("id")
                var id: Int = 0,
                @SerializedName("captcha_id")
                var captchaId: String = "",
                @SerializedName("verify_mode")
                var verifyMode: String = "",
                @SerializedName("is_nuser")
                var isNuser: Int = 0,
                @SerializedName("is_verify_phone")
                var isVerifyPhone: Int = 0,
                @SerializedName("jlsp_min_num")
                var jlspMinNum: Int = 0,
                @SerializedName("jlsp_num")
                var jlspNum: Int = 0,
                @SerializedName("ltv")
                var ltv: Int = 0,
                @SerializedName("max_ltv")
                var maxLtv: Int = 0,
                @SerializedName("max_money")
                var maxMoney: Int = 0,
                @SerializedName("money")
                var money: Double = 0.0,
                /**
                 * 元宝限制值，根据元宝去拉取限制项，
                 * */
                @SerializedName("num")
                var num: Int = 0,
                /**
                 * 元宝列表可领取默认描述
                 * */
                @SerializedName("nuser_text")
                var nuserText: String = "",
                /**
                 * 剩余可提现次数
                 * */
                @SerializedName("shengyu_num")
                var shengyuNum: Int = 0,
                /**
                 * 可提现次数描述
                 * */
                @SerializedName("shengyu_num_text")
                var shengyuNumText: String = "",
                /**
                 * 累计天数
                 * */
                @SerializedName("sign_num")
                var signNum: Int = 0,
                /**
                 * 元宝列表标识
                 * */
                @SerializedName("type")
                var type: Int = 0,
                /**
                 * 是否vip专享
                 * */
                @SerializedName("vip_zs")
                var vipZs: String = "",
                @SerializedName("is_select")
                var isSelect: Boolean = false
            )
        }
    }
}
