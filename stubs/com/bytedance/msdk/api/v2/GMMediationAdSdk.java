// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): no network; loads finish on the main
// looper, shows call the listeners in the order a real show does. The static fields are its settings.
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

public class GMMediationAdSdk {
    /** Settings: config ready, loads succeed, native ads are templates, and what a loaded ad reports. */
    public static boolean configReady = true, loadSucceeds = true, expressAd = true;
    public static String networkName = "pangle", customNetworkName = "", preEcpm = "1250";
    public static int networkId = 1, adImageMode = 3;

    public static boolean configLoadSuccess() {
        return configReady;
    }

    /** The config "arrives" on the next main-looper turn. */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        post(() -> {
            configReady = true;
            callback.configLoad();
        });
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
