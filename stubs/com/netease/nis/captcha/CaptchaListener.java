// Stand-in for the NetEase YiDun captcha (com.netease.nis.captcha): the check's outcome.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String msg);

    void onClose(Captcha.CloseType closeType);

    void onError(int code, String msg);
}
