// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): native ad request (the stand-in ignores the settings).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotNative {
    /**
     * Every setting, the ad count included, is dropped and build gives an empty request.
     */
    public static class Builder {
        public Builder setBidNotify(boolean b) { return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption o) { return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption o) { return this; }

        public Builder setAdmobNativeAdOptions(Object o) { return this; }

        public Builder setAdStyleType(int type) { return this; }

        public Builder setImageAdSize(int width, int height) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setVolume(float volume) { return this; }

        public Builder setMuted(boolean muted) { return this; }

        public Builder setDownloadType(int type) { return this; }

        public GMAdSlotNative build() { return new GMAdSlotNative(); }
    }
}
