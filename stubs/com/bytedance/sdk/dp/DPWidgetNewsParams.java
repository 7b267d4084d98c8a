// Stand-in for the DP content SDK (com.bytedance.sdk.dp): settings of the news widget.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    String channel = "";
    IDPNewsListener listener;

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams showRefreshAnim(boolean show) {
        return this;
    }

    public DPWidgetNewsParams channelCategory(String channel) {
        this.channel = channel;
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }
}
