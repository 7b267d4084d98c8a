// Stand-in for the NetEase YiDun captcha (com.netease.nis.captcha): every check passes with a token
// "captcha-<captcha id>-<n>" (the backend stand-in's Yidun/verify accepts tokens of that form).
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {
    public enum CloseType {USER_CLOSE, TIP_CLOSE, VERIFY_SUCCESS_CLOSE}

    private static final Captcha INSTANCE = new Captcha();
    private static int checks;
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Reports on the main looper: ready, validated with a token, closed after success. */
    public void validate() {
        CaptchaListener listener = configuration.listener;
        String token = "captcha-" + configuration.captchaId + "-" + (++checks);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onReady();
            listener.onValidate("true", token, "验证通过");
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }
}
