// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): native ad shown / clicked.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
