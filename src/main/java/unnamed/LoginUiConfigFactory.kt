package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.garrilix.common.utils.DisplayUtils
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

object LoginUiConfigFactory {


    /**
     * The dialog takes 80% of the screen width and 60% of its height, in dp as the dialog mode
     * takes them. Size is one tenth of the height left after the 48 dp title bar, truncated by
     * integer division. For a screen 800 dp high, dialogHeight is 480 and size is
     * (480 - 48) / 10 = 43.
     */
    fun createLoginUiConfig(context: Context, listener: LoginUiHelper.CustomViewListener): UnifyUiConfig {
        // 按屏幕宽度设置比例 适配
        val dialogWidth = (DisplayUtils.getScreenWidth(context) * 0.8 / context.resources.displayMetrics.density).toInt()
        // 按屏幕高度设置比例 适配
        val dialogHeight = (DisplayUtils.getScreenHeight(context) * 0.6 / context.resources.displayMetrics.density).toInt()
        // 根据比例，设置top
        val size = (dialogHeight - 48) / 10
        // The tips text is added with a null listener, so it reports no taps to the caller.
        val tips_tv = TextView(context)
        tips_tv.text = "为了保证您的资金安全性，现为您做如下手机真实性验证，以确保安全。如号码存在问题，请选择其他手机号验证"
        // setLineSpacing takes pixels, so the 3 dp of extra spacing is converted first.
        tips_tv.setLineSpacing(DisplayUtils.dp2px(context, 3f).toFloat(), 1f)
        tips_tv.setTextColor(Color.parseColor("#666666"))
        tips_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val tipsLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // left top right bottom
        tipsLayoutParams.setMargins(
            DisplayUtils.dp2px(context, 15f), DisplayUtils.dp2px(
                context,
                5f
            ), DisplayUtils.dp2px(context, 15f), 0
        )
        // Layout rules like this take effect only if the view is placed in a RelativeLayout.
        tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tips_tv.layoutParams = tipsLayoutParams
        // 其他手机认证
        val other_btn = TextView(context)
        // Taps on this view go to the caller's listener, which is registered under the "other_btn"
        // id at build time.
        other_btn.text = "其他手机认证"
        other_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        other_btn.setTextColor(Color.parseColor("#3882FF"))
        val layoutParams_other = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The gap from the top of the 39 high login button to this link is 2 × size − 10. If both
        // measure from the same top, the link clears the button only while size is at least 25.
        layoutParams_other.setMargins(
            0, DisplayUtils.dp2px(
                context,
                (size * 6 + 25).toFloat()
            ), 0, 0
        )
        layoutParams_other.addRule(RelativeLayout.CENTER_HORIZONTAL)
        other_btn.layoutParams = layoutParams_other
     // The number, slogan, login button and other-phone link sit at size × 2 + 25, × 3 + 35, × 4 +
     // 35 and × 6 + 25 dp. For size 43 that gives 111, 164, 207 and 283. Keep these offsets
     // increasing so the items stay stacked in that order. Drawable and animation names are passed
     // as strings, so renaming those resources breaks them without a compile error.
     return    UnifyUiConfig.Builder()
            .setStatusBarColor(Color.parseColor("#ffffff"))
            .setStatusBarDarkColor(true)
            // 设置标题栏高度
            .setNavigationHeight(48)
            // 设置标题栏标题大小
            .setNavTitleSize(19)
            // 设置头部标题 (显示文字以及字体颜色，不传则不显示)
            .setNavigationTitle("温馨提示")
            // 设置返回按钮图标 名称
            .setNavigationIcon("yidun_dialog_close")
            // 设置返回按钮位置 居右
            .setNavigationIconGravity(Gravity.RIGHT)
            // 设置标题字体颜色
            .setNavigationTitleColor(Color.parseColor("#333333"))
            // 设置标题栏 是否加粗
            .setNavTitleBold(false)
            // 设置返回按钮 边界值
            .setNavigationIconMargin(DisplayUtils.dp2px(context, 16f))
            .setHideLogo(true)
            //设置号码颜色
            .setMaskNumberColor(Color.parseColor("#333333"))
            //设置号码字号
            .setMaskNumberSize(26)
            // 设置号码字体
            .setMaskNumberTypeface(Typeface.SERIF)
            //设置号码位置距离顶部位置
            .setMaskNumberTopYOffset(size * 2 + 25)
            //设置slogan字号
            .setSloganSize(12)
            // 设置slogan 颜色
            .setSloganColor(Color.parseColor("#999999"))
            //设置slogan位置距离顶部位置
            .setSloganTopYOffset(size * 3 + 35)
            //设置登录按钮文案
            .setLoginBtnText("一键认证")
            //设置登录按钮文案颜色
            .setLoginBtnTextColor(Color.WHITE)
            // 设置登录按钮背景
            .setLoginBtnBackgroundRes("yidun_dialog_auth_bt")
            // 设置登录按钮宽度 dp
            .setLoginBtnWidth(200)
            // 设置登录按钮高度 dp
            .setLoginBtnHeight(39)
            // 设置登录按钮字体大小
            .setLoginBtnTextSize(16)
            // 设置登录按钮相对顶部间距
            .setLoginBtnTopYOffset(size * 4 + 35)
            //隐私服务条款文案
            .setPrivacyTextStart("我已阅读并同意")

            //设置自定义隐私协议1名称
            .setProtocolText("《用户协议》")
            //设置自定义隐私协议1链接
            .setProtocolLink("https://docs.example/sdyonghu/index.html")
            .setProtocol2Text("《隐私政策》")
            .setProtocol2Link("https://docs.example/yinsi/index.html")
            // 添加隐私服务条款尾部标签
            .setPrivacyTextEnd("")
            //设置隐私服务条款文字颜色
            .setPrivacyTextColor(Color.parseColor("#999999"))
            //设置隐私服务条款协议颜色
            .setPrivacyProtocolColor(Color.parseColor("#3882FF"))
            //设置隐私服务条款的字体大小
            .setPrivacySize(13)
            // 距离底部距离
            .setPrivacyBottomYOffset(24)

            // 协议内容距离左页面左边距离
            .setPrivacyMarginLeft(30)
            .setPrivacyMarginRight(30)
            // 协议文字距离 左边 限制按钮距离
            .setPrivacyTextMarginLeft(3)
            // 是否设置 协议水平 居中显示
            .setPrivacyTextGravityCenter(true)
            // 文字排版位置、默认CENTER
            .setPrivacyTextLayoutGravity(Gravity.CENTER)
            // 设置 单选按钮大小 dp
            .setPrivacyCheckBoxWidth(20)
            .setPrivacyCheckBoxHeight(20)
            // 设置勾选框位置
            .setCheckBoxGravity(Gravity.TOP)
            // 隐私条款勾选框默认未勾选
            .setPrivacyState(false)
            .setHidePrivacySmh(false)
            .setCheckedImageName("yidun_dialog_check_cus")
            .setUnCheckedImageName("yidun_dialog_uncheck_cus")
            .setProtocolPageNavTitle(
                "移动服务及隐私协议",
                "联通服务及隐私协议",
                "电信服务及隐私协议"
            )
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
            // * 弹窗式授权页相关设置。
            // * @param activityIsFullScreen activity是否全屏：true全屏，false非全屏
            // * @param width 弹窗宽度，单位dp
            // * @param height 弹窗高度，单位dp
            // * @param offsetX 弹窗相对于屏幕中心点的x轴偏移量，单位dp
            // * @param offsetY 弹窗相对于屏幕中心点的y轴偏移量，单位dp
            // * @param isBottom 是否贴底部显示，默认false
            .setDialogMode(
                true,
                dialogWidth,
                dialogHeight,
                0,
                0,
                false
            )
            // 协议页弹窗模式
            .setProtocolDialogMode(true)
            .setBackgroundImage("yidun_dialog_bg")
            .setProtocolBackgroundImage("yidun_dialog_bg")
            .setActivityTranslateAnimation(
                "yd_dialog_fade_in",
                "yd_dialog_fade_out"
            )
            .addCustomView(tips_tv, "tipsTv", 0, null)
            .addCustomView(other_btn, "other_btn", 0, listener)
            .build(context)
    }
}
