// Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin): outcome of the number pre-fetch.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String ydToken, String maskedNumber);

    void onGetMobileNumberError(String ydToken, String msg);
}
