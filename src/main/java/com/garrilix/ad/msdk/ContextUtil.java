/*
 * Returns the JlApp instance as a Context; null until JlApp.onCreate runs.
 */
package com.garrilix.ad.msdk;

import android.content.Context;

import com.garrilix.common.app.JlApp;

/**
 * 广告视图加载图片用的应用 Context
 */
public class ContextUtil {
    public static Context getContext() {
        return JlApp.instance;
    }
}
