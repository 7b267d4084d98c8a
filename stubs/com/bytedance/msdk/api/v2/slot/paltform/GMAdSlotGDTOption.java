// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): GDT slot options (nothing reads them).
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {
    public static class Builder {
        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) { return this; }

        public GMAdSlotGDTOption build() { return new GMAdSlotGDTOption(); }
    }
}
