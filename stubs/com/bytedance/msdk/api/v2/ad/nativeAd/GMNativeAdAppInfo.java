// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): app details of a download ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMNativeAdAppInfo {
    public String getAppName() { return ""; }

    public String getAuthorName() { return ""; }

    public String getVersionName() { return ""; }

    public String getPackageSize() { return ""; }

    public String getPermissions() { return ""; }

    public String getPermissionsUrl() { return ""; }

    public String getPrivacyAgreement() { return ""; }
}
