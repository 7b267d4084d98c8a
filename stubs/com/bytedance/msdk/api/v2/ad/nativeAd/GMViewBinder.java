// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): view ids of a self-drawn native ad
// (the stand-in needs none of them).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder titleId(int id) { return this; }

        public Builder sourceId(int id) { return this; }

        public Builder descriptionTextId(int id) { return this; }

        public Builder mainImageId(int id) { return this; }

        public Builder logoLayoutId(int id) { return this; }

        public Builder callToActionId(int id) { return this; }

        public Builder iconImageId(int id) { return this; }

        public Builder mediaViewIdId(int id) { return this; }

        public GMViewBinder build() { return new GMViewBinder(); }
    }
}
