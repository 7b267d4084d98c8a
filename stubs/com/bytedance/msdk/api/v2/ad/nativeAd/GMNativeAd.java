// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): one native ad. A template ad renders
// to a plain coloured text view; a self-drawn one wires its click views. Both report the show once
// their view is on screen.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.List;

public class GMNativeAd extends GMBaseAd {
    private final Activity activity;
    private final boolean express = GMMediationAdSdk.expressAd;
    private final int imageMode = GMMediationAdSdk.adImageMode;
    private GMNativeAdListener listener;
    private View expressView;

    GMNativeAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
        ecpm = new GMAdEcpmInfo(adUnitId);
    }

    public boolean isExpressAd() { return express; }

    public int getAdImageMode() { return imageMode; }

    public void setNativeAdListener(GMNativeAdListener listener) { this.listener = listener; }

    public View getExpressView() { return expressView; }

    /**
     * Draws a local text view of the fixed title and description in place of the network's
     * template, then reports render success at -1 by -2 on the next main-looper turn.
     */
    public void render() {
        TextView view = new TextView(activity);
        view.setText(getTitle() + "\n" + getDescription());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 140, 60));
        view.setPadding(24, 48, 24, 48);
        view.setOnClickListener(v -> listener.onAdClick());
        showWhenAttached(view);
        expressView = view;
        GMMediationAdSdk.post(() -> ((GMNativeExpressAdListener) listener).onRenderSuccess(-1, -2));
    }

    /**
     * Only the click views get a handler; the other views and the binder are ignored here.
     */
    public void registerView(Activity activity, ViewGroup container, List<View> views, List<View> clickViews, GMViewBinder binder) {
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(c -> listener.onAdClick());
        }
        showWhenAttached(container);
    }

    private void showWhenAttached(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public String getImageUrl() { return null; }

    public List<String> getImageList() { return null; }

    public String getAdNetworkPlatformName() { return ecpm == null ? "" : ecpm.getAdNetworkPlatformName(); }

    public String getTitle() { return "示例广告"; }

    public String getDescription() { return "一条普通的信息流广告"; }

    public String getSource() { return "广告"; }

    public String getIconUrl() { return null; }

    public int getInteractionType() { return 3; }

    public String getActionText() { return "查看详情"; }

    public GMNativeAdAppInfo getNativeAdAppInfo() { return null; }

    /**
     * No dislike in this stub: hasDislike is false and the callback below is ignored.
     */
    public boolean hasDislike() { return false; }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }
}
