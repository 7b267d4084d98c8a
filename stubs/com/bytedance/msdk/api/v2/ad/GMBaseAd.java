// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): what every ad answers once loaded.
package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class GMBaseAd {
    protected final String adUnitId;
    protected GMAdEcpmInfo ecpm;
    private boolean destroyed;

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Finishes a load on the main looper: the ad gets its eCPM record, or the error goes out. A load
     * whose ad was destroyed meanwhile reports nothing.
     */
    protected void load(Runnable loaded, Consumer<AdError> failed) {
        GMMediationAdSdk.post(() -> {
            if (destroyed) return;
            if (GMMediationAdSdk.loadSucceeds) {
                ecpm = new GMAdEcpmInfo(adUnitId);
                loaded.run();
            } else {
                failed.accept(new AdError(20005, "no ad to fill"));
            }
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return ecpm == null ? Collections.emptyList() : Collections.singletonList(ecpm);
    }

    public List<GMAdEcpmInfo> getAdLoadInfoList() {
        return getMultiBiddingEcpm();
    }

    public boolean isReady() {
        return ecpm != null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public int getAdNetworkPlatformId() {
        return ecpm == null ? 0 : ecpm.getAdNetworkPlatformId();
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return ecpm == null ? "" : ecpm.getPreEcpm();
    }

    public void destroy() {
        destroyed = true;
        ecpm = null;
    }
}
