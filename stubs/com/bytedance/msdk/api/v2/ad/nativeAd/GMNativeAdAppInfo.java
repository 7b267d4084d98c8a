// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): app details of a download ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMNativeAdAppInfo {
    public String getAuthorName() { return ""; }

    public String getVersionName() { return ""; }

    public String getPermissionsUrl() { return ""; }

    public String getPrivacyAgreement() { return ""; }
}
