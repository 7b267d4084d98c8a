// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the network and eCPM behind a loaded ad.
package com.bytedance.msdk.api;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class GMAdEcpmInfo {
    private static int requests;
    private final String platformName = GMMediationAdSdk.networkName, customName = GMMediationAdSdk.customNetworkName;
    private final String preEcpm = GMMediationAdSdk.preEcpm, ritId, requestId = "req-" + (++requests);
    private final int platformId = GMMediationAdSdk.networkId;

    public GMAdEcpmInfo(String ritId) {
        this.ritId = ritId;
    }

    public String getAdNetworkPlatformName() { return platformName; }

    public String getCustomAdNetworkPlatformName() { return customName; }

    public String getAdNetworkRitId() { return ritId; }

    public String getPreEcpm() { return preEcpm; }

    public String getRequestId() { return requestId; }

    public int getAdNetworkPlatformId() { return platformId; }

    /**
     * Fixed bidding type and level tag here, where the SDK reports each one per loaded ad.
     */
    public int getReqBiddingType() { return 1; }

    public String getLevelTag() { return "P1"; }

    public String getErrorMsg() { return ""; }

    @Override
    public String toString() {
        return platformName + "/" + ritId + " ecpm " + preEcpm + " " + requestId;
    }
}
