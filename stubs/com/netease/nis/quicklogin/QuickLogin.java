// Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin): the number pre-fetch and the
// one-tap check always succeed, on the main looper, for this device's own number (one per process):
// the pre-fetch reports it masked, the check's access token "quicklogin-<number>-<n>" carries it to
// the backend stand-in's Yidun/oneclick. Unless the user is set to tap one of the auth page's custom
// views instead (tapOnNextPage): then that view's listener runs and no token comes.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.Random;

public class QuickLogin {
    private static final QuickLogin INSTANCE = new QuickLogin();
    private static final String NUMBER = String.format("138%08d", new Random().nextInt(100_000_000));
    private static int checks;
    private static String nextPageTap;
    private UnifyUiConfig config;

    /** On the next auth page the user taps the custom view added under this id instead of the one-tap button. */
    public static void tapOnNextPage(String viewId) {
        nextPageTap = viewId;
    }

    public static QuickLogin getInstance(Context context, String businessId) {
        return INSTANCE;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String ydToken = "quicklogin-yd-" + (++checks);
        String masked = NUMBER.substring(0, 3) + "****" + NUMBER.substring(7);
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetMobileNumberSuccess(ydToken, masked));
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.config = config;
    }

    public void onePass(QuickLoginTokenListener listener) {
        int n = ++checks;
        String tap = nextPageTap;
        nextPageTap = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (tap != null) config.tap(tap);
            else listener.onGetTokenSuccess("quicklogin-yd-" + n, "quicklogin-" + NUMBER + "-" + n);
        });
    }
}
