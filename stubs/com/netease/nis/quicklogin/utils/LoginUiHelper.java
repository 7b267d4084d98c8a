// Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin): taps on the auth page's custom views.
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
