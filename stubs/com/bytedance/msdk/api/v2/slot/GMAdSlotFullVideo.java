// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): full-screen video request (the stand-in ignores the settings).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotFullVideo {
    /**
     * Every setting is dropped and build gives an empty request, where the SDK's builder keeps
     * each one.
     */
    public static class Builder {
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption o) { return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption o) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setMuted(boolean muted) { return this; }

        public Builder setBidNotify(boolean b) { return this; }

        public Builder setDownloadType(int type) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public GMAdSlotFullVideo build() { return new GMAdSlotFullVideo(); }
    }
}
