// Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin): outcome of the one-tap check.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String ydToken, String accessCode);

    void onGetTokenError(String ydToken, String msg);
}
