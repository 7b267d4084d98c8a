// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): reward video request (the stand-in ignores the settings).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

public class GMAdSlotRewardVideo {
    /**
     * Every setting is dropped, reward name, amount, custom data and user id included, and build
     * gives an empty request.
     */
    public static class Builder {
        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption o) { return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption o) { return this; }

        public Builder setDownloadType(int type) { return this; }

        public Builder setCustomData(Map<String, String> data) { return this; }

        public Builder setRewardName(String name) { return this; }

        public Builder setRewardAmount(int amount) { return this; }

        public Builder setBidNotify(boolean b) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setUseSurfaceView(boolean b) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public GMAdSlotRewardVideo build() { return new GMAdSlotRewardVideo(); }
    }
}
