/*
 * Drives one native feed ad slot through the mediation SDK. It preloads an ad, builds a view for
 * it when a page asks, and reports show and click events. getInstance creates one process-wide
 * instance whose constructor already starts a load; showFeedAd later points it at a container and
 * either attaches the cached ad or schedules a load that shows on arrival. Loads pass through
 * checkConfigAndLoad, which waits for the mediation config when needed, and loadAd, whose callback
 * fills cachedAd and calls showAd if pendingLoad is set. Each view builder wires the ad's listener
 * to onAdShown and onAdClicked, and every show event preloads the next ad into the cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.garrilix.ad.msdk.ContextUtil;
import com.garrilix.ad.msdk.R;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.utils.DisplayUtils;
import com.garrilix.common.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedAdPresenter {

    /**
     * Log tag used by every log call in this class.
     */
    private String tag = "FeedAdNativeSinglePresenter";

    /**
     * currentAd is the ad that showAd last took for display; cachedAd is the latest loaded ad
     * waiting to be shown, taken from the first item of each loaded batch and cleared when showAd
     * finds nothing usable.
     */
    private GMNativeAd currentAd, cachedAd;
    /**
     * Rebuilt on every loadAd and kept so the failure callback can log its load info list.
     */
    private GMUnifiedNativeAd unifiedAdLoader;
    /**
     * Every loaded ad not yet destroyed; each new batch first destroys all entries other than
     * currentAd, so it usually holds the on-screen ad plus the latest batch.
     */
    private List<GMNativeAd> cachedAds;
    /**
     * Container from the last showFeedAd; views built by showAd replace its children, and a
     * dislike choice on an express ad clears it.
     */
    private FrameLayout adContainer;
    /**
     * hostActivity comes from the constructor or the last showFeedAd and is used to inflate, size
     * and launch pages; pageActivity is a copy taken at each loadAd and is checked along with it
     * before showing.
     */
    private Activity hostActivity;
    private Activity pageActivity;

    /**
     * Set by setAdConfig; it selects the 160 dp media height over 200 dp and makes reportEvent
     * send a reward label.
     */
    private boolean rewardFlag;
    private String rewardTag;
    private String moduleType;
    private AdEventReporter statsReporter;

    /**
     * When set, the next successful load goes straight to showAd; showFeedAd and scheduleReload
     * set it, while the constructor and onAdShown clear it so their loads only fill the cache.
     */
    private boolean pendingLoad;
    /**
     * Lets show reporting run at most once between resets, which showFeedAd and showAd both
     * perform.
     */
    private boolean showReported;
    private boolean viewAttached;
    /**
     * Reloads showAd has scheduled since the last showFeedAd; capped so an empty cache leads to at
     * most three extra loads per show request.
     */
    private int retryCount;
    /**
     * Request id of the last reported pangle show, so a repeated callback with the same id is not
     * reported twice.
     */
    private String lastRequestId = "";
    /**
     * A single method reference kept in a field, so every registration with the SDK passes the
     * same callback object.
     */
    private GMSettingConfigCallback configCallback = this::onConfigLoaded;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FeedAdPresenter instance;

    /**
     * Building the instance starts a preload with pendingLoad false, so the first ad is cached but
     * not shown until showFeedAd asks.
     */
    private FeedAdPresenter(Activity activity) {
        hostActivity = activity;
        pendingLoad = false;
        checkConfigAndLoad();
    }

    /**
     * The activity matters only on the first call; later calls return the existing instance
     * without touching hostActivity, which showFeedAd updates instead.
     */
    public static FeedAdPresenter getInstance(Activity activity) {
        if (instance == null) {
            synchronized (RewardVideoPresenter.class) {
                if (instance == null) {
                    instance = new FeedAdPresenter(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Called from the onAdShow of both listener kinds. Reporting maps the ad's platform name, or
     * its custom platform name, to a label and sends event type "1"; a name matching none of the
     * checks reports nothing. Whatever reporting does, the method ends by clearing pendingLoad and
     * starting a load, so each show refills the cache in the background without attaching the new
     * ad.
     */
    private void onAdShown(GMNativeAd ad) {
        if (!showReported) {
            if (ad != null) {
                showReported = true;
                LogUtil.d(tag, "onAdShow");
                GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                if (showEcpm != null) {
                    LogUtil.e(tag, "onRewardedAdShow ad RequestId = " + lastRequestId);
                    // Only this network is deduplicated by request id. With lastRequestId "" or
                    // "r1" and a show carrying "r2", the event is reported and "r2" stored; a
                    // second show carrying "r2" is skipped. The networks below report every time
                    // they pass the showReported guard.
                    if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                        if (TextUtils.isEmpty(lastRequestId) ||
                                (!TextUtils.isEmpty(lastRequestId) && !lastRequestId.equals(showEcpm.getRequestId()))) {
                            LogUtil.e(tag, "onRewardedAdShow new RequestId = " + showEcpm.getRequestId());
                            lastRequestId = showEcpm.getRequestId();
                            reportEvent(showEcpm.getAdNetworkRitId(), "穿山甲", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                        }
                    }
                    // These are separate ifs, not else-ifs, so an ad matching two checks would be
                    // reported once for each.
                    if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) ||
                            "414".equals(showEcpm.getAdNetworkPlatformName()) ||
                            "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                        //广点通
                        reportEvent(showEcpm.getAdNetworkRitId(), "广点通", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                    if ("ks".equals(showEcpm.getAdNetworkPlatformName()) ||
                            "853".equals(showEcpm.getAdNetworkPlatformName()) ||
                            "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                        //快手
                        reportEvent(showEcpm.getAdNetworkRitId(), "快手", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                    if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                        //百度
                        reportEvent(showEcpm.getAdNetworkRitId(), "百度", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                    if ("526".equals(showEcpm.getAdNetworkPlatformName()) ||
                            "ADpdd".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                        //拼多多
                        reportEvent(showEcpm.getAdNetworkRitId(), "拼多多", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                }
            }
        }
        // Sits outside the guards, so even a repeated show or one with a null ad starts a
        // background load.
        pendingLoad = false;
        checkConfigAndLoad();
    }

    /**
     * Follows onAdShown with event type "2", but with no once-only guard and no request-id check,
     * so every click callback reports.
     */
    private void onAdClicked(GMNativeAd ad) {
        if (ad != null) {
            LogUtil.d(tag, "onAdClick");
            GMAdEcpmInfo showEcpm = ad.getShowEcpm();
            if (showEcpm != null) {
                if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "穿山甲", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) ||
                        "414".equals(showEcpm.getAdNetworkPlatformName()) ||
                        "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    //广点通
                    reportEvent(showEcpm.getAdNetworkRitId(), "广点通", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("ks".equals(showEcpm.getAdNetworkPlatformName()) ||
                        "853".equals(showEcpm.getAdNetworkPlatformName()) ||
                        "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    //快手
                    reportEvent(showEcpm.getAdNetworkRitId(), "快手", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                    //百度
                    reportEvent(showEcpm.getAdNetworkRitId(), "百度", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("526".equals(showEcpm.getAdNetworkPlatformName()) ||
                        "ADpdd".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    //拼多多
                    reportEvent(showEcpm.getAdNetworkRitId(), "拼多多", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
            }
            // The stored click counter rises on every click with a non-null ad, whether or not an
            // ECPM record exists or any network matched.
            MmkvStore.INSTANCE.putInt("KEY_FEED_CLICK_TIMES", MmkvStore.INSTANCE.getInt("KEY_FEED_CLICK_TIMES", 0) + 1);
        }
    }

    /**
     * 展示广告
     *
     * @param activity      页面activity
     * @param flAdContainer 页面广告容器
     */
    public void showFeedAd(Activity activity, FrameLayout flAdContainer) {
        //1.设置相关变量
        hostActivity = activity;
        LogUtil.e(tag, "showFeedAd isLoadAd");
        // Resetting these gives each page request a fresh show report and a fresh reload budget.
        showReported = false;
        retryCount = 0;
        // With all ads switched off, the method returns after updating hostActivity and the two
        // resets but before pendingLoad and the container are set, so nothing is loaded or shown.
        if (JlApp.Companion.isCloseAllAd()) {
            return;
        }
        // Set before showAd so that, if the cache is empty and showAd schedules a load, the ad
        // that arrives is shown.
        pendingLoad = true;
        adContainer = flAdContainer;
        showAd();
    }

    /**
     * 设置是否翻倍，翻倍tag,以及模块tag
     *
     * @param rewardFlag 是否翻倍
     * @param moduleType 模块tag
     * @param rewardTag  翻倍tag
     */
    public void setAdConfig(boolean rewardFlag, String moduleType, String rewardTag) {
        //2.设置是否翻倍,正反馈使用
        this.rewardFlag = rewardFlag;
        //统计上报
        this.moduleType = moduleType;
        // rewardTag is read only for its emptiness in reportEvent; these values affect views built
        // and events reported after this call, not a view already attached.
        this.rewardTag = rewardTag;
    }

    /**
     * 判断config配置是否已加载，已加载则直接加载广告，否则注册配置回调
     */
    private void checkConfigAndLoad() {
        // 判断config配置是否已经加载
        // Until the mediation config has loaded, the load is put off to onConfigLoaded.
        if (GMMediationAdSdk.configLoadSuccess()) {
            // With the config ready, the load starts synchronously within this call.
            LogUtil.e(tag, "load ad 当前config配置存在，直接加载");
            loadAd();
        } else {
            LogUtil.e(tag, "load ad 当前config配置不存在，正在请求config配置....");
            // Each wait registers the same configCallback object held in the field.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * SDK配置完成回调方法,加载广告
     */
    private void onConfigLoaded() {
        // Loads without touching pendingLoad, so whether the result is shown depends on whoever
        // asked for the load.
        LogUtil.e(tag, "load ad 在config 回调中加载");
        loadAd();
    }

    /**
     * 页面上展示广告
     */
    private void showAd() {
        // If either activity is finishing or destroyed, or no container is set, the cached ad is
        // destroyed and dropped; execution then reaches the reload branch below because cachedAd
        // is now null, spending one retry.
        if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed() ||
                pageActivity == null || pageActivity.isDestroyed() || pageActivity.isFinishing() || adContainer == null) {
            if (cachedAd != null) {
                cachedAd.destroy();
                cachedAd = null;
            }
        }
        // Reset here too, so a newly attached ad can report its show even when the previous ad
        // already did.
        showReported = false;
        // An ad is attached at most once per load. viewAttached is set when its view goes in and
        // cleared only when the next ad arrives, so a second showAd on the same ad takes the reload
        // branch and drops it.
        if (cachedAd != null && !viewAttached) {
            currentAd = cachedAd;
            View view = null;
            LogUtil.d(tag, "mCurrentTTAd.isExpressAd()==" + currentAd.isExpressAd());
            LogUtil.d(tag, "mCurrentTTAd.getAdImageMode()==" + currentAd.getAdImageMode());
            // Express ads are chosen first whatever their image mode. For the rest, the mode
            // number selects a builder: 16 shares the large picture builder, 15 the large video
            // builder, and any other mode logs and attaches nothing.
            if (currentAd.isExpressAd()) {
                view = createExpressView(adContainer, currentAd);
            } else if (currentAd.getAdImageMode() == 2) {
                view = createSmallPicView(adContainer, currentAd);
            } else if (currentAd.getAdImageMode() == 3) {
                view = createLargePicView(adContainer, currentAd);
            } else if (currentAd.getAdImageMode() == 4) {
                view = createGroupPicView(adContainer, currentAd);
            } else if (currentAd.getAdImageMode() == 5) {
                view = createLargeVideoView(adContainer, currentAd);
            } else if (currentAd.getAdImageMode() == 16) {
                view = createLargePicView(adContainer, currentAd);
            } else if (currentAd.getAdImageMode() == 15) {
                view = createLargeVideoView(adContainer, currentAd);
            } else {
                LogUtil.d(tag, "图片展示样式错误");
            }

            // With no view built, viewAttached stays false and the cached ad stays, so the next
            // showAd can try it again.
            if (view != null) {
                viewAttached = true;
                // The view is detached from any old parent first, since Android's addView throws
                // if the child already has one; removeAllViews then drops the previous ad view.
                removeFromParent(view);
                FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpView.gravity = Gravity.CENTER;
                view.setLayoutParams(lpView);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        } else {
            // Both references are cleared before the retry check, so even when retries run out the
            // presenter points at no ad.
            currentAd = null;
            cachedAd = null;
            // Starting from 0, misses raise retryCount to 1, 2 and 3, each scheduling a load; the
            // fourth miss finds 3 > 2 and stops.
            if (retryCount > 2) {
                LogUtil.d(tag, "---广告加载失败重试次数大于2次---");
                return;
            }
            retryCount++;
            scheduleReload();
        }
    }

    /**
     * 加载feed广告
     */
    private void loadAd() {
        // Without an activity no request is made and pendingLoad keeps its value.
        if (hostActivity==null){
            return;
        }
        // Records which activity this load belongs to, so showAd can refuse the ad once that
        // activity is finishing or destroyed.
        pageActivity = hostActivity;
        // adslot的创建
        unifiedAdLoader = new GMUnifiedNativeAd(hostActivity, AdConfig.getFeedAdUnitId());
        // 广点通广告logo设置参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.dp2px(JlApp.instance, 40),
                DisplayUtils.dp2px(JlApp.instance, 13), Gravity.TOP | Gravity.END);
        // The logo's size is converted from dp through the application instance and its margins
        // through the host activity.
        layoutParams.rightMargin = DisplayUtils.dp2px(hostActivity, 35);
        layoutParams.topMargin = DisplayUtils.dp2px(hostActivity, 10);
        GMAdSlotGDTOption.Builder gdtAdSlotBuilder = GMAdOptionUtil.getGMAdSlotGDTOption();
        // 广点通广告logo设置参数部分
        gdtAdSlotBuilder.setNativeAdLogoParams(layoutParams);
        // 创建广告请求参数
        int downloadType = MmkvStore.INSTANCE.getInt("KEY_AD_HE_GUI", 0) == 1 ? 1 : 0;
        // Image width is the full screen width, passed below with a height of 0.
        int adViewWidth = DisplayUtils.getScreenWidth(hostActivity);
        DisplayUtils.getScreenHeight(hostActivity);
        // Requests one muted ad with volume 0 and bid notification on, plus the per-network option
        // objects built above.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder().setBidNotify(true)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtAdSlotBuilder.build()).setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(2)
                .setImageAdSize(adViewWidth, 0) // 广告素材图展示View的宽、高
                .setAdCount(1) // 请求广告数量
                .setVolume(0F)// 广告的音量
                .setMuted(true) // 静音
                .setDownloadType(downloadType)
                .build();
        LogUtil.d(tag, "adViewWidth==" + adViewWidth);
        unifiedAdLoader.loadAd(adSlot, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty batch returns before any state changes, so a pending show stays
                // pending until another load succeeds.
                if (ads == null || ads.isEmpty()) {
                    LogUtil.e(tag, "on FeedAdLoaded: ad is null!");
                    return;
                }
                LogUtil.e(tag, "on FeedAdLoaded: 缓存成功!");
                for (GMNativeAd ad : ads) {
                    if (ad != null) {
                        LogUtil.e(tag, "adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                    }
                }
                if (cachedAds == null) {
                    cachedAds = new ArrayList<>();
                }
                // Earlier ads other than the one last put on screen are spent: they are destroyed
                // and dropped. cachedAds gains every loaded ad; only the first of this batch
                // becomes the ad to show.
                for (GMNativeAd oldAd : new ArrayList<>(cachedAds)) {
                    // The comparison is by reference: the ad taken for display survives so its
                    // view keeps working, while the other older ads are destroyed.
                    if (oldAd != currentAd) {
                        oldAd.destroy();
                        cachedAds.remove(oldAd);
                    }
                }
                cachedAds.addAll(ads);
                cachedAd = ads.get(0);
                // Cleared only when a new ad arrives, so the ad already on screen is never attached twice.
                viewAttached = false;
                // Only loads requested for display show at once; preloads from the constructor or
                // onAdShown stop here with the ad cached.
                if (pendingLoad) {
                    pendingLoad = false;
                    showAd();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failure is only logged; pendingLoad and the cache stay as they were, and no
                // reload is scheduled here.
                if (adError != null) {
                    LogUtil.e(tag, "load feed ad error : " + adError.code + ", " + adError.message);
                }
                if (unifiedAdLoader != null) {
                    LogUtil.d(tag, "feed adLoadInfos: " + unifiedAdLoader.getAdLoadInfoList().toString());
                }
            }
        });
    }

    // 清空广告容器
    private void clearContainer() {
        // Used by the express ad's dislike callback; ad references and viewAttached are left as
        // they are.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    private void scheduleReload() {//无缓存
        // Marks the load for display and routes it through the config check, so a retry or a
        // render failure waits for config like any other load.
        pendingLoad = true;
        checkConfigAndLoad();
    }

    //移除父布局
    public void removeFromParent(View expressAdView) {
        // Needed before a reused or SDK-owned view goes into a new container, because Android will
        // not add a view that still has a parent.
        if (expressAdView != null) {
            ViewParent parent = expressAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(expressAdView);
            }
        }
    }

    /**
     * 创建大模板样式视图
     */
    private View createExpressView(ViewGroup contentView, @NonNull GMNativeAd ad) {
        // The returned view holds only an empty container at first; the rendered ad goes into it
        // in onRenderSuccess after render is called below. An exception is printed and whatever
        // view exists is returned; showAd attaches nothing when it is null.
        View expressView = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            expressView = inflater.inflate(R.layout.listitem_ad_native_express, contentView, false);
            ExpressAdHolder adHolder = new ExpressAdHolder();
            adHolder.expressContainer = expressView.findViewById(R.id.iv_listitem_express);
            expressView.setTag(adHolder);
            //绑定Dislike事件
            bindDislikeCallback(ad);
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    FeedAdPresenter.this.onAdClicked(ad);
                }

                @Override
                public void onAdShow() {
                    FeedAdPresenter.this.onAdShown(ad);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtil.d(tag, "onRenderFail   code=" + code + ",msg=" + msg);
                    // A failed render asks for a new ad to be shown; the failed view stays in the
                    // container until a replacement is attached.
                    scheduleReload();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    LogUtil.d(tag, "onRenderSuccess");
                    if (adHolder.expressContainer != null) {
                        // 在模板广告渲染成功时添加到容器
                        View renderView = ad.getExpressView();
                        int viewWidth, viewHeight;
                        // The pair -1 and -2 equals Android's MATCH_PARENT and WRAP_CONTENT and is
                        // used as such. Any other size is scaled to the screen width: a 640 by 320
                        // render on a 1080-pixel screen gives 1080 by 540.
                        if (width == -1 && height == -2) {
                            viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                            viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            viewWidth = UIUtils.getScreenWidth(hostActivity);
                            viewHeight = (int) (viewWidth * height / width);
                        }
                        if (renderView != null) {
                            // Detached first, since addView throws if this view still sits under
                            // an earlier parent.
                            removeFromParent(renderView);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                            adHolder.expressContainer.removeAllViews();
                            adHolder.expressContainer.addView(renderView, params);
                        }
                    }
                }
            });
            // 调用render开始渲染广告
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expressView;
    }

    /**
     * 创建小图样式视图
     */
    private View createSmallPicView(ViewGroup contentView, @NonNull GMNativeAd ad) {
        // Inflates the small picture layout; the binder tells the SDK which child id plays which
        // role, and the main image is loaded with Glide only when its URL is not null.
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View adView = inflater.inflate(R.layout.listitem_ad_small_pic, contentView, false);
        SmallPicAdHolder adHolder = new SmallPicAdHolder();
        adHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
        adHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
        adHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
        adHolder.imageView = adView.findViewById(R.id.iv_listitem_image);
        adHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
        adHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
        adHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
        adHolder.appInfoLayout = adView.findViewById(R.id.app_info);
        TextView appName = adView.findViewById(R.id.app_name);
        adHolder.authorView = adView.findViewById(R.id.author_name);
        TextView packageSize = adView.findViewById(R.id.package_size);
        adHolder.permissionsView = adView.findViewById(R.id.permissions_url);
        TextView permissionsName = adView.findViewById(R.id.permissions_content);
        adHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
        adHolder.versionView = adView.findViewById(R.id.version_name);
        GMViewBinder binder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        registerAdView(adView, adHolder, ad, binder);
        if (null != ad.getImageUrl()) {
            Glide.with(ContextUtil.getContext()).load(ad.getImageUrl())
                    .into(adHolder.imageView);
        }
        return adView;
    }

    /**
     * 创建大图样式视图
     */
    private View createLargePicView(ViewGroup contentView, @NonNull GMNativeAd ad) {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View adView = inflater.inflate(R.layout.listitem_ad_large_pic, contentView, false);
        LargePicAdHolder adHolder = new LargePicAdHolder();
        adHolder.shakeLayout = adView.findViewById(R.id.ad_shake_layout);
        // The shake layout is shown only for ads whose platform name is pangle and hidden for all
        // others.
        if ("pangle".equals(ad.getAdNetworkPlatformName())) {
            adHolder.shakeLayout.setVisibility(View.VISIBLE);
        } else {
            adHolder.shakeLayout.setVisibility(View.GONE);
        }
        adHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
        adHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
        adHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
        adHolder.mainImageView = adView.findViewById(R.id.iv_listitem_image);
        adHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
        adHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
        adHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
        RelativeLayout logoView = adView.findViewById(R.id.tt_ad_logo);
        adHolder.appInfoLayout = adView.findViewById(R.id.app_info);
        TextView appName = adView.findViewById(R.id.app_name);
        adHolder.authorView = adView.findViewById(R.id.author_name);
        TextView packageSize = adView.findViewById(R.id.package_size);
        adHolder.permissionsView = adView.findViewById(R.id.permissions_url);
        TextView permissionsName = adView.findViewById(R.id.permissions_content);
        adHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
        adHolder.versionView = adView.findViewById(R.id.version_name);
        adHolder.imageGroupLayout =
                adView.findViewById(R.id.layout_image_group);
        adHolder.image1View = adView.findViewById(R.id.iv_listitem_image1);
        adHolder.image2View = adView.findViewById(R.id.iv_listitem_image2);
        adHolder.image3View = adView.findViewById(R.id.iv_listitem_image3);

        // Media height is 160 dp with rewardFlag set and 200 dp otherwise, applied before
        // registration.
        RelativeLayout.LayoutParams rlpMain = (RelativeLayout.LayoutParams) adHolder.mainImageView.getLayoutParams();
        rlpMain.height = DisplayUtils.dp2px(hostActivity, rewardFlag ? 160 : 200);
        adHolder.mainImageView.setLayoutParams(rlpMain);

        //创建广告视图辅助类
        GMViewBinder binder = new GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        registerAdView(adView, adHolder, ad, binder);
        // A non-empty single image URL wins and hides the three-image group. Otherwise a list of
        // at least three URLs shows the group with its first three entries; with neither, no image
        // loads and the group keeps its layout visibility.
        if (ad.getImageUrl() != null && !TextUtils.isEmpty(ad.getImageUrl())) {
            adHolder.imageGroupLayout.setVisibility(View.GONE);
            Glide.with(ContextUtil.getContext()).load(ad.getImageUrl())
                    .into(adHolder.mainImageView);
        } else if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            adHolder.imageGroupLayout.setVisibility(View.VISIBLE);
            String imageUrl1 = ad.getImageList().get(0);
            String imageUrl2 = ad.getImageList().get(1);
            String imageUrl3 = ad.getImageList().get(2);
            // Each URL is checked on its own, so one null entry leaves only that slot empty.
            if (imageUrl1 != null) {
                Glide.with(ContextUtil.getContext()).load(imageUrl1)
                        .into(adHolder.image1View);
            }
            if (imageUrl2 != null) {
                Glide.with(ContextUtil.getContext()).load(imageUrl2)
                        .into(adHolder.image2View);
            }
            if (imageUrl3 != null) {
                Glide.with(ContextUtil.getContext()).load(imageUrl3)
                        .into(adHolder.image3View);
            }
        }
        return adView;
    }

    /**
     * 创建组图样式视图
     */
    private View createGroupPicView(ViewGroup contentView, @NonNull GMNativeAd ad) {
        // In this binder mainImageId points at the first group image, so the SDK gets the same
        // view as main image and group image 1.
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View adView = inflater.inflate(R.layout.listitem_ad_group_pic, contentView, false);
        GroupPicAdHolder adHolder = new GroupPicAdHolder();
        adHolder.shakeLayout = adView.findViewById(R.id.ad_shake_layout);
        adHolder.shakeLayout.setVisibility("pangle".equals(ad.getAdNetworkPlatformName()) ? View.VISIBLE : View.GONE);
        adHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
        adHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
        adHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
        adHolder.image1View = adView.findViewById(R.id.iv_listitem_image1);
        adHolder.image2View = adView.findViewById(R.id.iv_listitem_image2);
        adHolder.image3View = adView.findViewById(R.id.iv_listitem_image3);
        adHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
        adHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
        adHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
        RelativeLayout logoView = adView.findViewById(R.id.tt_ad_logo);
        adHolder.appInfoLayout = adView.findViewById(R.id.app_info);
        TextView appName = adView.findViewById(R.id.app_name);
        adHolder.authorView = adView.findViewById(R.id.author_name);
        TextView packageSize = adView.findViewById(R.id.package_size);
        adHolder.permissionsView = adView.findViewById(R.id.permissions_url);
        TextView permissionsName = adView.findViewById(R.id.permissions_content);
        adHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
        adHolder.versionView = adView.findViewById(R.id.version_name);
        TTViewBinder binder = new TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build();
        registerAdView(adView, adHolder, ad, binder);
        // With fewer than three images nothing is loaded; entries past the third are ignored.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String imageUrl1 = ad.getImageList().get(0);
            String imageUrl2 = ad.getImageList().get(1);
            String imageUrl3 = ad.getImageList().get(2);
            if (imageUrl1 != null) {
                Glide.with(ContextUtil.getContext()).load(imageUrl1)
                        .into(adHolder.image1View);
            }
            if (imageUrl2 != null) {
                Glide.with(ContextUtil.getContext()).load(imageUrl2)
                        .into(adHolder.image2View);
            }
            if (imageUrl3 != null) {
                Glide.with(ContextUtil.getContext()).load(imageUrl3)
                        .into(adHolder.image3View);
            }
        }
        return adView;
    }

    /**
     * 创建大视频样式视图
     */
    private View createLargeVideoView(ViewGroup contentView, @NonNull GMNativeAd ad) {
        // The video layout loads no images itself; mediaViewIdId tells the SDK which container
        // holds the media. An exception is printed and whatever view was built is returned.
        View adView = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            adView = inflater.inflate(R.layout.listitem_ad_large_video, contentView, false);
            LargeVideoAdHolder adHolder = new LargeVideoAdHolder();
            adHolder.shakeLayout = adView.findViewById(R.id.ad_shake_layout);
            adHolder.shakeLayout.setVisibility("pangle".equals(ad.getAdNetworkPlatformName()) ? View.VISIBLE : View.GONE);
            adHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
            adHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
            adHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
            adHolder.videoContainer = adView.findViewById(R.id.iv_listitem_video);
            adHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
            adHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
            adHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
            RelativeLayout logoView = adView.findViewById(R.id.tt_ad_logo);
            adHolder.appInfoLayout = adView.findViewById(R.id.app_info);
            TextView appName = adView.findViewById(R.id.app_name);
            adHolder.authorView = adView.findViewById(R.id.author_name);
            TextView packageSize = adView.findViewById(R.id.package_size);
            adHolder.permissionsView = adView.findViewById(R.id.permissions_url);
            TextView permissionsName = adView.findViewById(R.id.permissions_content);
            adHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
            adHolder.versionView = adView.findViewById(R.id.version_name);
            //调整video height
            RelativeLayout.LayoutParams rlpMain = (RelativeLayout.LayoutParams) adHolder.videoContainer.getLayoutParams();
            // Same 160 or 200 dp rule as the large picture view, applied to the video container.
            rlpMain.height = DisplayUtils.dp2px(hostActivity, rewardFlag ? 160 : 200);
            adHolder.videoContainer.setLayoutParams(rlpMain);
            //创建广告视图辅助类
            GMViewBinder binder = new GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            registerAdView(adView, adHolder, ad, binder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adView;
    }

    /**
     * 绑定广告视图，处理广告事件
     */
    private void registerAdView(View adView,
                                BaseAdHolder adHolder,
                                GMNativeAd ad,
                                GMViewBinder binder
    ) {
        //绑定Dislike事件
        if (adHolder.dislikeView != null && adView != null) {
            try {
                // The dislike icon empties the ad view's parent, normally the page container,
                // without destroying the ad or clearing viewAttached.
                adHolder.dislikeView.setOnClickListener(view -> {
                    ViewParent parent = adView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //绑定AppInfo
        bindAppInfo(ad, adHolder);
        //设置广告事件监听
        ad.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                FeedAdPresenter.this.onAdClicked(ad);
            }

            @Override
            public void onAdShow() {
                FeedAdPresenter.this.onAdShown(ad);
            }
        });
        //注册广告容器以及可点击视图
        List<View> clickViews = new ArrayList<>();
        // allViews starts with the root and the shared text and icon views, then adds the holder's
        // own images or video container; clickViews holds only the call-to-action button.
        List<View> allViews = new ArrayList<>();
        allViews.add(adView);
        allViews.add(adHolder.sourceView);
        allViews.add(adHolder.titleView);
        allViews.add(adHolder.descView);
        allViews.add(adHolder.iconView);
        // The holder's runtime type picks exactly one branch; a holder of another type adds only
        // the shared views.
        if (adHolder instanceof LargePicAdHolder) {
            LargePicAdHolder largePicHolder = (LargePicAdHolder) adHolder;
            allViews.add(largePicHolder.mainImageView);
            allViews.add(largePicHolder.image1View);
            allViews.add(largePicHolder.image2View);
            allViews.add(largePicHolder.image3View);
        } else if (adHolder instanceof SmallPicAdHolder) {
            SmallPicAdHolder smallPicHolder = (SmallPicAdHolder) adHolder;
            allViews.add(smallPicHolder.imageView);
        } else if (adHolder instanceof SinglePicAdHolder) {
            SinglePicAdHolder singlePicHolder = (SinglePicAdHolder) adHolder;
            allViews.add(singlePicHolder.imageView);
        } else if (adHolder instanceof LargeVideoAdHolder) {
            LargeVideoAdHolder largeVideoHolder = (LargeVideoAdHolder) adHolder;
            allViews.add(largeVideoHolder.videoContainer);
        } else if (adHolder instanceof GroupPicAdHolder) {
            GroupPicAdHolder groupPicHolder = (GroupPicAdHolder) adHolder;
            allViews.add(groupPicHolder.image1View);
            allViews.add(groupPicHolder.image2View);
            allViews.add(groupPicHolder.image3View);
        }
        clickViews.add(adHolder.ctaButton);
        try {
            // An exception from registration is printed and ignored, so the text and button setup
            // below still runs.
            ad.registerView(hostActivity, (ViewGroup) adView, allViews, clickViews, binder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text is filled after registration; a missing source shows as an empty string.
        adHolder.titleView.setText(ad.getTitle());
        adHolder.descView.setText(ad.getDescription());
        adHolder.sourceView.setText((TextUtils.isEmpty(ad.getSource())) ? "" : ad.getSource());
        // The source line is forced visible only when the description is empty; otherwise its
        // layout visibility stands.
        if (TextUtils.isEmpty(ad.getDescription())) {
            adHolder.sourceView.setVisibility(View.VISIBLE);
        }
        //加载广告图标
        String iconUrl = ad.getIconUrl();
        // A null icon URL leaves the icon unloaded and, for image modes 3 and 5, cuts the
        // description's left margin from 35 dp to 10 dp.
        if (iconUrl != null) {
            Glide.with(ContextUtil.getContext()).load(iconUrl)
                    .into(adHolder.iconView);
        }
        //大图、视频样式按图标调整描述的左边距
        if (ad.getAdImageMode() == 3
                || ad.getAdImageMode() == 5) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) adHolder.descView.getLayoutParams();
            rlp.leftMargin = DisplayUtils.dp2px(hostActivity, iconUrl == null ? 10 : 35);
            adHolder.descView.setLayoutParams(rlp);
        }
        //根据交互类型设置按钮
        TextView buttonView = adHolder.ctaButton;
        // The interaction type number picks the button: 4 shows the ad's action text or a download
        // label, 2 and 3 the action text or a details label, 5 a fixed call label, and any other
        // value hides the button and logs.
        switch (ad.getInteractionType()) {
            case 4:
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText((TextUtils.isEmpty(ad.getActionText())) ? "立即下载" : ad.getActionText());
                break;
            case 2:
            case 3:
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText((TextUtils.isEmpty(ad.getActionText())) ? "查看详情" : ad.getActionText());
                break;
            case 5:
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText("立即拨打");
                break;
            default:
                buttonView.setVisibility(View.GONE);
                LogUtil.d(tag, "交互类型异常");
        }
    }

    /**
     * 绑定广告app信息及权限、隐私入口
     */
    private void bindAppInfo(GMNativeAd ad, BaseAdHolder adHolder) {
        // A null holder returns at once; a null ad or one without app info hides the app info row.
        if (adHolder == null) {
            return;
        }
        if (ad == null || ad.getNativeAdAppInfo() == null) {
            adHolder.appInfoLayout.setVisibility(View.GONE);
            return;
        }
        // Author and version come from the app info, and the permission and privacy links open web
        // pages through the handlers below.
        adHolder.appInfoLayout.setVisibility(View.VISIBLE);
        GMNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
        adHolder.authorView.setText(appInfo.getAuthorName());
        adHolder.versionView.setText(appInfo.getVersionName());
        adHolder.permissionsView.setOnClickListener(view -> openPermissionsPage(appInfo, view));
        adHolder.privacyView.setOnClickListener(view -> openPrivacyPage(appInfo, view));
    }

    /**
     * 注册Dislike
     */
    private void bindDislikeCallback(@NotNull GMNativeAd ad) {
        // Only ads that support dislike get a callback; picking an option clears the container,
        // cancel only logs, and the other two events do nothing.
        if (ad.hasDislike()) {
            ad.setDislikeCallback(hostActivity, new GMDislikeCallback() {
                @Override
                public void onSelected(int position, String value) {
                    clearContainer();
                }

                @Override
                public void onCancel() {
                    LogUtil.d(tag, "dislike 点击了取消");
                }

                @Override
                public void onRefuse() {

                }

                @Override
                public void onShow() {

                }
            });
        }
    }

    /**
     * Holds the container that receives the express ad's rendered view; it is stored as the
     * inflated view's tag.
     */
    private static class ExpressAdHolder {
        FrameLayout expressContainer;
    }


    /**
     * Views shared by every self-rendered layout; registerAdView and bindAppInfo use them without
     * null checks, so each layout needs them all.
     */
    private static class BaseAdHolder {
        TextView titleView;
        ConstraintLayout shakeLayout;
        TextView sourceView;
        TextView descView;
        ImageView iconView;
        ImageView dislikeView;
        Button ctaButton;
        LinearLayout appInfoLayout;
        TextView authorView;
        TextView versionView;
        TextView permissionsView;
        TextView privacyView;
    }

    /**
     * Adds the main image plus the three-image group used when no single image URL is present.
     */
    private static class LargePicAdHolder extends BaseAdHolder {
        ImageView mainImageView;
        View imageGroupLayout;
        ImageView image1View;
        ImageView image2View;
        ImageView image3View;
    }


    private static class SmallPicAdHolder extends BaseAdHolder {
        ImageView imageView;
    }

    private static class SinglePicAdHolder extends BaseAdHolder {
        ImageView imageView;
    }

    private static class LargeVideoAdHolder extends BaseAdHolder {
        FrameLayout videoContainer;
    }

    private static class GroupPicAdHolder extends BaseAdHolder {
        ImageView image1View;
        ImageView image2View;
        ImageView image3View;
    }

    /**
     * The reporter is built on the first event. clickType is passed through as given (callers pass
     * "").
     */
    private void reportEvent(String aid,
                             String bigType,
                             String smallType,
                             String eventType,
                             String clickType,
                             String ecpm,
                             String requestId) {
        if (statsReporter == null) {
            statsReporter = new AdEventReporter();
        }
        // With rewardFlag set, the button label depends on whether rewardTag is empty and the
        // event is also logged; without it the label is "" and nothing is logged.
        if (rewardFlag) {
            String btnType = TextUtils.isEmpty(rewardTag) ? "无翻倍" : "有翻倍";
            LogUtil.e("---统计上报---", "aid=" + aid
                    + ",big_type=" + bigType
                    + ",small_type=" + smallType
                    + ",event_type=" + eventType
                    + ",btn_type=" + btnType
                    + ",module_type=" + moduleType);
            statsReporter.report(aid, bigType, smallType, eventType, btnType, moduleType, clickType, ecpm, requestId);
        } else {
            statsReporter.report(aid, bigType, smallType, eventType, "", moduleType, clickType, ecpm, requestId);
        }
    }

    /**
     * 打开权限列表页面
     **/
    private void openPermissionsPage(GMNativeAdAppInfo appInfo, View view) {
        // Both pages open the same web view activity with "Url" and "Title" extras; they differ
        // only in the URL source and the title text.
        Intent intent = new Intent(hostActivity, WebViewActivity.class);
        Bundle params = new Bundle();
        params.putString("Url", appInfo.getPermissionsUrl());
        params.putString("Title", "权限列表");
        intent.putExtras(params);
        if (hostActivity != null) {
            hostActivity.startActivity(intent);
        }
    }

    /**
     * 打开隐私协议页面
     */
    private void openPrivacyPage(GMNativeAdAppInfo appInfo, View view) {
        // The app info's privacy agreement value becomes the page URL.
        Intent intent = new Intent(hostActivity, WebViewActivity.class);
        Bundle params = new Bundle();
        params.putString("Url", appInfo.getPrivacyAgreement());
        params.putString("Title", "隐私政策");
        intent.putExtras(params);
        if (hostActivity != null) {
            hostActivity.startActivity(intent);
        }
    }
}
