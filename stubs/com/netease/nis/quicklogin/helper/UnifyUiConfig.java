// Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin): the auth page's look. The
// stand-in shows no auth page, so the settings are taken and dropped; only the custom views are kept,
// so that a tap on one (QuickLogin.tapOnNextPage) reaches its listener.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.HashMap;
import java.util.Map;

public class UnifyUiConfig {
    private final Map<String, View> views = new HashMap<>();
    private final Map<String, LoginUiHelper.CustomViewListener> listeners = new HashMap<>();

    /** A tap on the custom view added under this id. */
    public void tap(String viewId) {
        LoginUiHelper.CustomViewListener listener = listeners.get(viewId);
        if (listener != null) listener.onClick(views.get(viewId).getContext(), views.get(viewId));
    }

    public static class Builder {
        private final UnifyUiConfig config = new UnifyUiConfig();

        public Builder setStatusBarColor(int value) { return this; }
        public Builder setStatusBarDarkColor(boolean value) { return this; }
        public Builder setNavigationHeight(int value) { return this; }
        public Builder setNavTitleSize(int value) { return this; }
        public Builder setNavigationTitle(String value) { return this; }
        public Builder setNavigationIcon(String value) { return this; }
        public Builder setNavigationIconGravity(int value) { return this; }
        public Builder setNavigationTitleColor(int value) { return this; }
        public Builder setNavTitleBold(boolean value) { return this; }
        public Builder setNavigationIconMargin(int value) { return this; }
        public Builder setHideLogo(boolean value) { return this; }
        public Builder setMaskNumberColor(int value) { return this; }
        public Builder setMaskNumberSize(int value) { return this; }
        public Builder setMaskNumberTypeface(Typeface value) { return this; }
        public Builder setMaskNumberTopYOffset(int value) { return this; }
        public Builder setSloganSize(int value) { return this; }
        public Builder setSloganColor(int value) { return this; }
        public Builder setSloganTopYOffset(int value) { return this; }
        public Builder setLoginBtnText(String value) { return this; }
        public Builder setLoginBtnTextColor(int value) { return this; }
        public Builder setLoginBtnBackgroundRes(String value) { return this; }
        public Builder setLoginBtnWidth(int value) { return this; }
        public Builder setLoginBtnHeight(int value) { return this; }
        public Builder setLoginBtnTextSize(int value) { return this; }
        public Builder setLoginBtnTopYOffset(int value) { return this; }
        public Builder setPrivacyTextStart(String value) { return this; }
        public Builder setProtocolText(String value) { return this; }
        public Builder setProtocolLink(String value) { return this; }
        public Builder setProtocol2Text(String value) { return this; }
        public Builder setProtocol2Link(String value) { return this; }
        public Builder setPrivacyTextEnd(String value) { return this; }
        public Builder setPrivacyTextColor(int value) { return this; }
        public Builder setPrivacyProtocolColor(int value) { return this; }
        public Builder setPrivacySize(int value) { return this; }
        public Builder setPrivacyBottomYOffset(int value) { return this; }
        public Builder setPrivacyMarginLeft(int value) { return this; }
        public Builder setPrivacyMarginRight(int value) { return this; }
        public Builder setPrivacyTextMarginLeft(int value) { return this; }
        public Builder setPrivacyTextGravityCenter(boolean value) { return this; }
        public Builder setPrivacyTextLayoutGravity(int value) { return this; }
        public Builder setPrivacyCheckBoxWidth(int value) { return this; }
        public Builder setPrivacyCheckBoxHeight(int value) { return this; }
        public Builder setCheckBoxGravity(int value) { return this; }
        public Builder setPrivacyState(boolean value) { return this; }
        public Builder setHidePrivacySmh(boolean value) { return this; }
        public Builder setCheckedImageName(String value) { return this; }
        public Builder setUnCheckedImageName(String value) { return this; }
        public Builder setProtocolPageNavTitle(String mobile, String unicom, String telecom) { return this; }
        public Builder setProtocolPageNavColor(int value) { return this; }
        public Builder setDialogMode(boolean fullScreen, int width, int height, int offsetX, int offsetY, boolean bottom) { return this; }
        public Builder setProtocolDialogMode(boolean value) { return this; }
        public Builder setBackgroundImage(String value) { return this; }
        public Builder setProtocolBackgroundImage(String value) { return this; }
        public Builder setActivityTranslateAnimation(String enter, String exit) { return this; }

        /**
         * The type argument, which in the SDK places the view on the auth page, is ignored and the
         * view is never shown; only the view and listener are kept, under this id, for
         * QuickLogin.tapOnNextPage.
         */
        public Builder addCustomView(View view, String id, int type, LoginUiHelper.CustomViewListener listener) {
            config.views.put(id, view);
            config.listeners.put(id, listener);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return config;
        }
    }
}
