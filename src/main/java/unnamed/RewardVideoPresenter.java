/*
 * Loads and shows rewarded video ads through the com.bytedance.msdk mediation SDK, and turns a
 * verified reward into an app event or a gold request. A shared instance starts loading at
 * construction. showRewardVideo records the request, may run a captcha first, then calls
 * showRewardAd. showRewardAd either shows the cached ad or opens a loading dialog and sets
 * pendingShow, so that onRewardVideoCached shows the ad once it is ready. Three 20-second
 * CountDownTimers bound the loading, showing and verification waits. dispatchRewardCallback acts
 * only after onRewardVerify, and callbackSent keeps it to one dispatch per request; the
 * reward-showing flag on JlApp is shared across these paths.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.event.AdPriceEvent;
import com.garrilix.common.event.AdRewardEvent;
import com.garrilix.common.event.AdTaskEvent;
import com.garrilix.common.event.PositionClickEvent;
import com.garrilix.common.event.RewardCompleteEvent;
import com.garrilix.common.event.RewardLoadingEvent;
import com.garrilix.common.event.RewardResultEvent;
import com.garrilix.common.utils.ActionUtil;
import com.garrilix.common.utils.CaptchaVerifier;
import com.garrilix.common.utils.MoneyUtil;
import com.garrilix.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the BaseRewardPresenter entry points setTaskInfo, setRewardCallback and
 * showRewardVideo; all other state is private and changed by SDK callbacks and timers.
 */
public class RewardVideoPresenter extends BaseRewardPresenter {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RewardVideoPresenter instance;
    private String tag = "RewardVideoPresenter";
    private GMRewardAd loadedRewardAd; // 加载广告返回的对象
    private boolean loadSuccess; // 是否加载成功
    private boolean pendingShow; // 是否需要显示
    private boolean cacheValid = true;
    /**
     * Reset on each showRewardVideo, so the show event ("1") is reported at most once per request
     * even if onRewardedAdShow fires more than once.
     */
    private boolean hasReportedShow;
    /**
     * Saved from the first show report and turned into a price for adType 16000 and 19000 in
     * dispatchRewardCallback.
     */
    private String preEcpm;
    /**
     * Counts the loading fallbacks in showRewardAd within one showRewardVideo request; it is reset
     * to 0 there.
     */
    private int retryCount;
    private int adType;
    /**
     * Counts load attempts in a row. It is reset on a successful load or cache, and when the
     * retries run out after a failure.
     */
    private int loadTryCount;
    /**
     * Context used to load the ad, show it and run the captcha. It is replaced only when null,
     * destroyed or finishing.
     */
    private Activity activity;
    /**
     * Activity that hosts the loading dialog. It is set on each request that passes the showing
     * check.
     */
    private Activity showActivity;
    private LoadingDialog loadingDialog;
    private CountDownTimer showTimer, timeOutTimer, loadingTimer;
    /**
     * Each flag stops its timer from being started twice; the cancel methods clear it.
     */
    private boolean showTimerStarted, timeOutStarted, loadingTimerStarted;
    private boolean forceShow;
    /**
     * Set by onRewardVerify and cleared when a show starts or a reward is dispatched; it gates
     * dispatchRewardCallback and reportVideoWatchFinish.
     */
    private boolean rewardVerified;
    private String taskId;
    private String deviceId;
    private int position;
    private RewardCallback rewardCallback;
    private boolean isOldVersion;
    private StatReporter eventRecorder;
    private AdEventReporter adEventReporter;
    private String moduleType;
    /**
     * True once dispatchRewardCallback has delivered for the current request. This stops the
     * close, verify and timeout paths from delivering twice.
     */
    private boolean callbackSent;
    private Activity loadActivity; // 加载广告的上下文，也用于判断当前是否可以取缓存
    private CaptchaVerifier captchaVerifier;
    private GMRewardAd showingRewardAd; // 展示过程中的广告对象
    /**
     * Kept across shows, so a "pangle" show with the same request id as the last reported one is
     * not reported again.
     */
    private String requestId = ""; // 穿山甲已上报展示的请求id


    /**
     * On a new object the field is still null, so the given activity is stored. Loading starts at
     * once so an ad may already be cached by the first show request.
     */
    public RewardVideoPresenter(Activity activity) {
        if (this.activity == null) {
            this.activity = activity;
        } else if (this.activity.isDestroyed() || this.activity.isFinishing()) {
          this.activity = activity;
        }
        hasReportedShow = false;
        pendingShow = false;
        tryLoadAd(); //创建的时候就加载广告
    }

    /**
     * Each call builds a fresh GMRewardAd and replaces loadedRewardAd; an ad already being shown
     * is held separately in showingRewardAd.
     */
    private void loadRewardAd() {
        if (activity == null) return;
        loadActivity = activity;
        loadedRewardAd = new GMRewardAd(activity, AdConfig.getRewardSlotId()); //激励视频id
        Map<String, String> map = new HashMap<>();
        map.put("pangle", "pangle media_extra");
        map.put("gdt", "gdt custom data");
        map.put("ks", "ks custom data");
        // Only a stored value of exactly 1 gives download type 1; 0, 2 or a missing key give 0.
        int downloadType = MmkvStore.INSTANCE.getInt("KEY_AD_HE_GUI", 0) == 1 ? 1 : 0;

        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                // 激励视频相关设置选项
                .setMuted(false)
                .setVolume(0).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setDownloadType(downloadType)  //控制下载弹窗
                .setCustomData(map) //此字段可以透传加载的广告平台的相关数据。
                // 激励视频本身的设置选项
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setBidNotify(true)
                .setUserID(JlApp.Companion.getUserId()) //用户id,必传参数
                .setUseSurfaceView(false) //使用SurfaceView播放视频广告, 可选参数
                .setOrientation(1) //必填参数，期望视频的播放方向为横屏或竖屏
                .build();

        EventCounter.getInstance().count(JlApp.instance, "count_reward_video_load", isOldVersion ? "old" : "new");
        // These callbacks run after loading and drive retries, loadSuccess and any deferred show.
        loadedRewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError loadAdError) {
                loadSuccess = false;
                // Retry trace starting from 0: the first attempt makes the count 1, and failures
                // retry at 1 and 2. At 3 the test passes, so three attempts are made before giving
                // up and resetting.
                if (loadTryCount > 2) {
                    loadTryCount = 0;
                    // A show was waiting on this load, so the dialog and the app-wide showing flag
                    // are cleared rather than left up.
                    if (pendingShow) {
                        dismissLoadingDialog();
                        JlApp.instance.setRewardShowing(false);
                    }
                    EventCounter.getInstance().count(JlApp.instance, "count_reward_video_load_fail", loadAdError.code + loadAdError.message); //激励视频广告加载失败量
                } else {
                    tryLoadAd();
                }
                Log.e(tag, "load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message + " loadTryCount = " + loadTryCount);
            }

            @Override
            public void onRewardVideoAdLoad() {
                // Marks the ad as loaded; the multi-bidding eCPM data below is only logged.
                loadSuccess = true;
                loadTryCount = 0;
                Log.e(tag, "load RewardVideo ad success !");
                if (loadedRewardAd != null) {
                    List<GMAdEcpmInfo> adLoadInfoList = loadedRewardAd.getMultiBiddingEcpm();
                    if (adLoadInfoList != null) {
                        for (GMAdEcpmInfo adLoadInfo : adLoadInfoList) {
                            if (adLoadInfo != null) {
                                LogUtil.d(tag, "多阶+client相关信息 " + "AdNetworkPlatformId" + adLoadInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adLoadInfo.getAdNetworkRitId() +
                                        "  ReqBiddingType:" + adLoadInfo.getReqBiddingType() + "  PreEcpm:" + adLoadInfo.getPreEcpm() + "  LevelTag:" + adLoadInfo.getLevelTag() + "  ErrorMsg:" + adLoadInfo.getErrorMsg());
                            }
                        }
                    }
                    Log.e(tag, "load RewardVideo ad success !" + loadedRewardAd.isReady());
                    LogUtil.i(tag, "reward ad loadinfos: " + loadedRewardAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Cancelling the loading timer stops its 20-second "not ready" toast from firing
                // after a successful cache.
                cancelLoadingTimer();
                loadTryCount = 0;
                EventCounter.getInstance().count(JlApp.instance, "count_reward_video_load_success", isOldVersion ? "old" : "new");
                Log.d(tag, "onRewardVideoCached....缓存成功");
                ActionUtil.canShowAd();
                loadSuccess = true;
                // A show request that arrived before the ad was cached is carried out now, and the
                // flag is consumed first so it runs only once.
                if (pendingShow) {
                    pendingShow = false;
                    showRewardAd();
                }
            }

        });
    }

    /**
     * The activity argument is used only when the instance is first created; later calls return
     * the existing instance and ignore it.
     */
    public static RewardVideoPresenter getInstance(Activity activity) {
        if (instance == null) {
            synchronized (RewardVideoPresenter.class) {
                if (instance == null) {
                    instance = new RewardVideoPresenter(activity);
                }
            }
        }
        return instance;
    }

    // 加载激励视频广告
    private void tryLoadAd() {
        // Counted before the config check, so an attempt deferred to the config callback still
        // counts toward the retry limit.
        loadTryCount++;
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.d(tag, "load ad 当前config配置存在，直接加载");
            loadRewardAd();
        } else {
            LogUtil.d(tag, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config回调接口,等sdk配置更新回调后再去加载广告
            GMMediationAdSdk.registerConfigCallback(configCallback);

        }
    }


    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtil.d(tag, "load ad 在config 回调中加载");
            loadRewardAd();
        }
    };

    /**
     * Bounds the wait for a deferred show to 20 seconds; ticks are ignored and only onFinish acts.
     */
    private void startLoadingTimer() {
        if (loadingTimerStarted) {
            return;
        }
        cancelLoadingTimer();
        loadingTimerStarted = true;
        LogUtil.d(tag, "Video startLoadingTimeOut");
        loadingTimer = new CountDownTimer(20 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // When forceShow is false, the waiting show is dropped and the showing flag
                // cleared, so a later cache does not pop an ad up unasked.
                if (forceShow) {
                    ToastUtil.showToast("正在加载视频，请稍等");
                } else {
                    pendingShow = false;
                    JlApp.instance.setRewardShowing(false);
                    ToastUtil.showToast("状态准备未就绪，请稍后再试");
                }
                LogUtil.d(tag, "Video startLoadingTimeOut onFinish forceShow = " + forceShow);
                forceShow = false;
                cancelLoadingTimer();
                dismissLoadingDialog();
            }
        };
        loadingTimer.start();
    }

    private void cancelLoadingTimer() {
        LogUtil.d(tag, "Video cancelLoadingTimer");
        loadingTimerStarted = false;
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
    }

    /**
     * Started after showRewardAd for any platform id other than 7, and cancelled by
     * onRewardedAdShow. If no show callback arrives within 20 seconds, the ad is treated as stale
     * and reloaded.
     */
    private void startShowTimer() {
        if (showTimerStarted) {
            return;
        }
        cancelShowTimer();
        showTimerStarted = true;
        LogUtil.d(tag, "Video startShowTimeOut");
        showTimer = new CountDownTimer(20 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                cancelShowTimer();
                EventCounter.getInstance().count(JlApp.instance, "count_reward_video_time_out", isOldVersion ? "old" : "new");
                loadSuccess = false;
                pendingShow = false;
                ToastUtil.showToast("状态准备未就绪，请稍后再试");
                dismissLoadingDialog();
                JlApp.instance.setRewardShowing(false);
                tryLoadAd();
            }
        };
        showTimer.start();
    }

    private void cancelShowTimer() {
        LogUtil.d(tag, "Video cancelShowTimer");
        showTimerStarted = false;
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
    }

    /**
     * Used in place of the show timer for platform id 7. onRewardedAdShow cancels it only in the
     * "ks" branch.
     */
    private void startTimeOutTimer() {
        if (timeOutStarted) {
            return;
        }
        cancelTimeOutTimer();
        timeOutStarted = true;
        LogUtil.d(tag, "Video startTimeOut");
        timeOutTimer = new CountDownTimer(20 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // A timed-out show leaves nothing usable, so the cache is marked empty and a new
                // load starts.
                loadSuccess = false;
                timeOutStarted = false;
                pendingShow = false;
                tryLoadAd();
                // If onRewardVerify already set rewardVerified but no close or dispatch came, the
                // reward is delivered here along with a fallback show report.
                // dispatchRewardCallback still returns early when nothing was verified.
                if (!callbackSent) {
                    reportShowFallback();
                    dispatchRewardCallback();
                }
                JlApp.instance.setRewardShowing(false);
                dismissLoadingDialog();
                cancelTimeOutTimer();
            }
        };
        timeOutTimer.start();
    }

    private void cancelTimeOutTimer() {
        LogUtil.d(tag, "Video cancelTimerOut");
        timeOutStarted = false;
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }

    //初始化并显示加载弹窗
    private void showLoadingDialog() {
        LogUtil.d(tag, "initDialog show 0");
        // The dialog needs a live window, so nothing is shown when showActivity is null, destroyed
        // or finishing. The old dialog is dismissed first so only one is open.
        if (showActivity != null && !showActivity.isDestroyed() && !showActivity.isFinishing()) {
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(showActivity, "加载中,请稍候...", false, true);
            loadingDialog.show();
            LogUtil.d(tag, "initDialog show 1");
        }
    }

    //移除加载弹窗
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            LogUtil.d(tag, "shutDialog onDismiss");
        }
        LogUtil.d(tag, "shutDialog onDismiss 1 ");
    }

    /**
     * Passed as a function reference to CaptchaVerifier. It records result "1" with the credential
     * and then goes on to the normal show path.
     */
    private Unit onCaptchaPassed(String easyCaptchaCredential) {
        recordEvent(easyCaptchaCredential, "1");
        showRewardAd();
        return null;
    }

    /**
     * Records result "2" with the error code and does not show the ad.
     */
    private Unit onCaptchaFailed(String easyCaptchaErrCode) {
        recordEvent(easyCaptchaErrCode, "2");
        ToastUtil.showToast("验证失败，请重试！");
        return null;
    }

    /**
     * Posts the false RewardLoadingEvent that undoes the true one posted before verification.
     */
    private Unit onCaptchaCancelled() {
        EventBus.getDefault().post(new RewardLoadingEvent(position, false));
        return null;
    }


    /**
     * The verifier is created once and reused; its three callbacks are bound to this instance.
     */
    private void verifyCaptcha(String captchaId, String verifyMode) {
        if (captchaVerifier == null) {
            captchaVerifier = new CaptchaVerifier(RewardVideoPresenter.this::onCaptchaPassed, RewardVideoPresenter.this::onCaptchaFailed, RewardVideoPresenter.this::onCaptchaCancelled);
        }
        // Tells listeners for this position that loading has begun, before the captcha UI opens.
        EventBus.getDefault().post(new RewardLoadingEvent(position, true));
        captchaVerifier.verify(activity, captchaId, verifyMode);
    }

    private void showRewardAd() {
        // Pauses other playback and sets the showing flag. The flag is cleared by
        // dispatchRewardCallback, close, error or timeout.
        PlaybackManager.getInstance().pauseVideo();
        // The showing flag set here is cleared by dispatchRewardCallback or by any end without a
        // reward.
        JlApp.instance.setRewardShowing(true);
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogUtil.i(tag, "showRewardAd 设置缓存失效 loadSuccess = false");
        } else {
            if (!cacheValid && (loadActivity == null || loadActivity.isDestroyed() || loadActivity.isFinishing())) {
                LogUtil.i(tag, "showRewardAd 设置缓存失效 loadSuccess = false");
            }
        }

        isOldVersion = AdConfig.isOldVersion();
        // Snapshot of the ad to show. tryLoadAd in onRewardedAdShow then replaces loadedRewardAd
        // without touching the ad on screen.
        showingRewardAd = loadedRewardAd;
        moduleType = "";
        if (loadActivity != null) {
            Log.e(tag, "showRewardAd mLoadActivity Destroyed = " + loadActivity.isDestroyed() + " isFinishing = " + loadActivity.isFinishing() + " mLoadActivity = " + loadActivity.toString());
        }
        // moduleType labels every reportAdEvent for this show; an adType not listed leaves it
        // empty. Example: adType 16000 with position TYPE_DP gives "首页转圈红包".
        if (adType == 11000) {
            moduleType = "新人红包";
        } else if (adType == 17000) {
            moduleType = "退出app红包";
        } else if (adType == 16000) {
            if (position == AdRewardEvent.TYPE_GOLD) {
                moduleType = "每日任务红包任务界面";
            } else if (position == AdRewardEvent.TYPE_TASK) {
                moduleType = "新人红包";
            } else if (position == AdRewardEvent.TYPE_DP) {
                moduleType = "首页转圈红包";
            } else if (position == AdRewardEvent.TYPE_YB) {
                moduleType = "首页元宝红包";
            } else if (position == AdRewardEvent.TYPE_YUANBAO) {
                moduleType = "每日任务领金元宝";
            } else {
                moduleType = "首页短视频界面";
            }
        } else if (adType == 8000) {
            moduleType = "签到";
        } else if (adType == 2000) {
            moduleType = "翻倍";
        } else if (adType == 19000) {
            moduleType = "去打卡";
        }
        LogUtil.i(tag, "showRewardAd " + ("loadSuccess = " + loadSuccess));

        // Showing needs a cached ad, a non-null snapshot and ActionUtil.canShowAd(); otherwise the
        // loading fallback below runs.
        if (loadSuccess && showingRewardAd != null && ActionUtil.canShowAd()) {
            LogUtil.d(tag, "showRewardAd 展示");
            // 缓存好广告后，展示广告
            showingRewardAd.setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardClick() {
                    LogUtil.d(tag, "onRewardClick ");
                    if (showingRewardAd != null) {
                        LogUtil.i(tag, "onRewardClick adReport click id = " + loadedRewardAd.getAdNetworkPlatformId());
                        GMAdEcpmInfo showEcpm = showingRewardAd.getShowEcpm();
                        if (showEcpm != null) {
                            // 通过AdNetworkPlatformName区分不同渠道，ADks、ADylh为自定义渠道名
                            if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                                reportAdEvent(showEcpm.getAdNetworkRitId(), "穿山甲", "激励视频", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());  // 点击
                            }
                            // The platform checks are separate ifs, so each match sends its own
                            // click event ("2"); a name and a custom name can both match.
                            if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                                reportAdEvent(showEcpm.getAdNetworkRitId(), "广点通", "激励视频", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                            if ("ks".equals(showEcpm.getAdNetworkPlatformName()) || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                                reportAdEvent(showEcpm.getAdNetworkRitId(), "快手", "激励视频", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                            if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                                reportAdEvent(showEcpm.getAdNetworkRitId(), "百度", "激励视频", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                        }
                        // Keeps a running count of reward-ad clicks in MMKV, starting from 0 when
                        // the key is missing.
                        MmkvStore.INSTANCE.putInt("KEY_REWARD_CLICK_TIMES", MmkvStore.INSTANCE.getInt("KEY_REWARD_CLICK_TIMES", 0) + 1);
                    }

                }

                @Override
                public void onRewardedAdShow() {
                    // A new show starts unverified. The show timer is stopped because the show
                    // arrived, and loadSuccess is cleared because this cached ad is now used up.
                    rewardVerified = false;
                    cancelShowTimer();
                    dismissLoadingDialog();
                    EventCounter.getInstance().count(JlApp.instance, "count_reward_video_load_show", isOldVersion ? "old" : "new");
                    loadSuccess = false;
                    int showTimes = MmkvStore.INSTANCE.getInt("KEY_SHOW_VIDEO_TIMES", 0);
                    MmkvStore.INSTANCE.putInt("KEY_SHOW_VIDEO_TIMES", ++showTimes);
                    LogUtil.d(tag, "onRewardedAdShow showTimes = " + showTimes);

                    if (showingRewardAd == null) return;
                    GMAdEcpmInfo showEcpm = showingRewardAd.getShowEcpm();
                    if (showEcpm != null) {
                        LogUtil.d(tag, "onRewardedAdShow ad RequestId = " + requestId);
                        if (!hasReportedShow) {
                            hasReportedShow = true;
                            preEcpm = showEcpm.getPreEcpm();
                            if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                                reportAdEvent(showEcpm.getAdNetworkRitId(), "广点通", "激励视频", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                            if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                                // For "pangle", reports only when the request id is empty or
                                // differs from the last reported one, then stores the new id.
                                if (TextUtils.isEmpty(requestId) || (!TextUtils.isEmpty(requestId) && !requestId.equals(showEcpm.getRequestId()))) {
                                    LogUtil.d(tag, "onRewardedAdShow new RequestId = " + showEcpm.getRequestId());
                                    requestId = showEcpm.getRequestId();
                                    reportAdEvent(showEcpm.getAdNetworkRitId(), "穿山甲", "激励视频", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                                }
                            }
                            if ("ks".equals(showEcpm.getAdNetworkPlatformName()) || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                                // A "ks" show arriving ends the platform-7 timeout wait, so that
                                // timer's fallback dispatch does not run.
                                cancelTimeOutTimer();
                                reportAdEvent(showEcpm.getAdNetworkRitId(), "快手", "激励视频", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                            if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                                reportAdEvent(showEcpm.getAdNetworkRitId(), "百度", "激励视频", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                        }
                    }

                    // Preloads the next ad while this one plays, so the next request can use the
                    // cache.
                    pendingShow = false;
                    tryLoadAd();
                }


                @Override
                public void onRewardedAdShowFail(AdError adError) {
                    // A failed show turns into a deferred show: pendingShow plus a new load means
                    // onRewardVideoCached calls showRewardAd again, with the dialog reopened
                    // meanwhile.
                    pendingShow = true;
                    tryLoadAd();
                    dismissLoadingDialog();
                    showLoadingDialog();
                    LogUtil.d(tag, "onRewardedAdShowFail message = " + adError.message + " code " + adError.code);
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    rewardVerified = true;
                    LogUtil.d(tag, "onRewardVerify");
                    if (showingRewardAd != null) {
                        // Only platform id 7 delivers at verify time; other platforms wait for
                        // onRewardedAdClosed to dispatch.
                        if (showingRewardAd.getAdNetworkPlatformId() == 7) {
                            if (!callbackSent) {
                                reportVideoWatchFinish();
                                dispatchRewardCallback();
                            }
                        }
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    LogUtil.d(tag, "onRewardedAdClosed");
                    // The watch-finish report must come before dispatchRewardCallback, because
                    // dispatch clears rewardVerified and the report needs it.
                    if (!callbackSent) {
                        reportVideoWatchFinish();
                        dispatchRewardCallback();
                    }
                    // Closed, with a reward or without one: the next showRewardVideo may show again.
                    JlApp.instance.setRewardShowing(false);
                    // The shown ad is destroyed and dropped, so later listener callbacks find
                    // showingRewardAd null.
                    if (showingRewardAd != null) {
                        showingRewardAd.destroy();
                        showingRewardAd = null;
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.d(tag, "onVideoComplete");
                }

                @Override
                public void onVideoError() {
                    LogUtil.d(tag, "onVideoError");
                    // A playback error ends the show with a failure through rewardCallback; no
                    // reward is dispatched.
                    JlApp.instance.setRewardShowing(false);
                    if (rewardCallback != null) {
                        rewardCallback.onRewardFailed("RewardVideoErrorFull");
                    }
                    if (showingRewardAd != null) {
                        showingRewardAd.destroy();
                        showingRewardAd = null;
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.d(tag, "onSkippedVideo");
                }
            });

            // Called on the field snapshot; the checks below read it again because callbacks may
            // already have cleared it.
            showingRewardAd.showRewardAd(activity);

            // Platform id 7 waits on the verification timeout; every other id waits on the show
            // timer.
            if (showingRewardAd != null && showingRewardAd.getAdNetworkPlatformId() == 7) {
                startTimeOutTimer();
            } else {
                startShowTimer();
            }

            forceShow = false;

            if (showingRewardAd != null)
                LogUtil.d(tag, "showRewardAd adNetworkPlatformId: " + showingRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + showingRewardAd.getAdNetworkRitId() + "   preEcpm: " + showingRewardAd.getPreEcpm());

        } else {
            // Loading fallback: the dialog is shown and the request is deferred until the ad is
            // cached.
            showLoadingDialog();
            LogUtil.d(tag, "showRewardAd Loading 加载并展示 forceShow = " + forceShow);
            showingRewardAd = null;
            // retryCount starts at 0 per request, so fallbacks run at 0, 1, 2 and 3. The fifth
            // call sees 4 and stops.
            if (retryCount > 3) {
                LogUtil.i(tag, "---广告加载失败重试次数大于3次---");
                return;
            }
            retryCount++;
            startLoadingTimer();
            // Setting pendingShow makes onRewardVideoCached call showRewardAd again once the new
            // load is cached.
            pendingShow = true;
            tryLoadAd();
        }
    }


    /**
     * The reporter is created on first use and reused; result is "1" for a passed captcha and "2"
     * for a failed one.
     */
    private void recordEvent(String credentialOrErrCode, String result) {
        if (eventRecorder == null) {
            eventRecorder = new StatReporter();
        }
        eventRecorder.record(credentialOrErrCode, result);
    }


    /**
     * eventType: "1" from show paths, "2" from clicks, "3" from completion.
     */
    private void reportAdEvent(String rit, String sourceType, String smallType, String eventType, String price, String requestId) {
        // The module type comes from the field set in showRewardAd, so events sent outside a show
        // carry the last show's label.
        if (adEventReporter == null) {
            adEventReporter = new AdEventReporter();
        }
        adEventReporter.report(rit, sourceType, smallType, eventType, price, moduleType, requestId);
        LogUtil.i(tag, "big_type = " + sourceType + " aid = " + rit + " small_type = " + smallType + " event_type = " + eventType + " adsource_price = " + price + " module_type = " + moduleType + " requestId = " + requestId);
    }

    /**
     * Sends completion events ("3") only for a verified reward, one per matching platform check,
     * using the ecpm data of the shown ad.
     */
    private void reportVideoWatchFinish() {
        if (showingRewardAd != null && rewardVerified) {
            GMAdEcpmInfo showEcpm = showingRewardAd.getShowEcpm();
            if (showEcpm != null) {
                LogUtil.i(tag, "adReportVideoWatchFinish adReport click id = " + showingRewardAd.getAdNetworkPlatformId());
                if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                    reportAdEvent(showEcpm.getAdNetworkRitId(), "穿山甲", "激励视频", "3", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportAdEvent(showEcpm.getAdNetworkRitId(), "广点通", "激励视频", "3", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("ks".equals(showEcpm.getAdNetworkPlatformName()) || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportAdEvent(showEcpm.getAdNetworkRitId(), "快手", "激励视频", "3", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                    reportAdEvent(showEcpm.getAdNetworkRitId(), "百度", "激励视频", "3", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
            }

        }
    }

    /**
     * Used when the verification timeout delivers the reward: it sends a show event ("1") labelled
     * "快手". It needs both ecpm data and a non-empty rit id.
     */
    private void reportShowFallback() {
        if (showingRewardAd == null) return;
        GMAdEcpmInfo showEcpm = showingRewardAd.getShowEcpm();
        if (showEcpm != null && !TextUtils.isEmpty(showingRewardAd.getAdNetworkRitId())) {
            reportAdEvent(showingRewardAd.getAdNetworkRitId(), "快手", "激励视频", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());
        }
    }

    private void dispatchRewardCallback() {
        // Nothing is delivered until onRewardVerify has set the flag, so calls from close, timeout
        // or a repeated request do nothing without a verified reward.
        if (!rewardVerified) {
            LogUtil.i(tag, "setCallback isRewardVerify = false");
            return;
        }
        // Clearing the flag first makes a second call on the same reward do nothing.
        rewardVerified = false;
        JlApp.instance.setRewardShowing(false);
        callbackSent = true;
        LogUtil.i(tag, "setCallback type = " + adType + " mPosition = " + position);
        if (adType == 2000) {
            requestDoubleGold();

        } else if (adType == 4000) {
            EventBus.getDefault().post(new AdTaskEvent(AdTaskEvent.TYPE_4000, position));

        } else if (adType == 5000) {
            EventBus.getDefault().post(new AdTaskEvent(5000, position));

        } else if (adType == 7000) {
            EventBus.getDefault().post(new AdTaskEvent(7000, position));

        } else if (adType == 8000) {
            EventBus.getDefault().post(new PositionClickEvent(position));

        } else if (adType == 9000) {
            EventBus.getDefault().post(new AdRewardEvent(true, "ad", AdRewardEvent.TYPE_AD, ""));

        } else if (adType == 16000 || adType == 19000) {
            // The price is preEcpm parsed with a fallback of 0 and divided by 100. For example
            // "1500" gives 15.0, which MoneyUtil.format then renders.
            EventBus.getDefault().post(new AdPriceEvent(position, adType, MoneyUtil.format(NumberParser.parseOrDefault(preEcpm, 0) / 100.0F)));

        } else if (adType == 17000) {
            EventBus.getDefault().post(new RewardCompleteEvent());
            EventCounter.getInstance().count(JlApp.instance, "count_reward_video_play_complete", isOldVersion ? "old" : "new");
            LogUtil.i(tag, "rewardVideoAd Callback");
            return;
        } else if (adType == 11001) {
            EventBus.getDefault().post(new RewardResultEvent(true));
        } else if (adType == 11000) {
            EventBus.getDefault().post(new RewardResultEvent(false));
        }
        EventCounter.getInstance().count(JlApp.instance, "count_reward_video_play_complete", isOldVersion ? "old" : "new");
        LogUtil.i(tag, "rewardVideoAd Callback");
    }

    /**
     * Uses the taskId and deviceId from setTaskInfo. Code 200 passes the returned gold to
     * rewardCallback with the tag "double"; any other code shows the server message and reports it
     * as a failure.
     */
    public void requestDoubleGold() {
        LogUtil.i(tag, "---------- did =" + deviceId + " mTaskId = " + taskId);
        if (activity == null) return;
        //去查询双倍领取的红包接口
        new GoldRequest(new GoldCallback<GoldBean>() {
            @Override
            public void onResult(GoldBean response, int code) {
                if (code == 200) {
                    float gold = response.getGold();  //后台返回
                    if (rewardCallback != null) { //显示奖励的元宝额
                        rewardCallback.onGoldGained(gold, "double");
                    }
                } else {
                    ToastUtil.showToast(response.getMsg());//提示失败
                    if (rewardCallback != null) {
                        rewardCallback.onRewardFailed(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                // Network errors are passed to the callback as a fixed message, without a toast.
                if (rewardCallback != null) {
                    rewardCallback.onRewardFailed("网络错误、请稍后重试");
                }

            }

        }).request(UserManager.getInstance().getUid(), deviceId, taskId);
    }

    /**
     * Call this before showRewardVideo: position chooses moduleType and event targets, and taskId
     * and deviceId feed requestDoubleGold.
     */
    @Override
    public void setTaskInfo(int position, String taskId, String deviceId) {
        this.position = position;
        this.taskId = taskId;
        this.deviceId = deviceId;
        LogUtil.d(tag, "Position = " + position + " taskId = " + taskId);
    }

    @Override
    public void showRewardVideo(int callBackType, Activity activity) {
        LogUtil.d(tag, "showRewardVideo callBackType = " + callBackType);
        // The body runs only when isClickAllowed() returns true or a reward is marked showing.
        // Otherwise the request is only logged.
        if (ActionUtil.isClickAllowed() || JlApp.instance.isRewardShowing()) {
            // Per-request reset: the ad type, retry count, show-report flag and delivery flag all
            // start fresh.
            rewardVerified = false;
            isOldVersion = AdConfig.isOldVersion();
            adType = callBackType;
            if (this.activity == null) {
                this.activity = activity;
            } else if (this.activity.isDestroyed() || this.activity.isFinishing()) {
                this.activity = activity;
            }
            hasReportedShow = false;
            retryCount = 0; //每次点击都清空重试机制
            callbackSent = false;
            // When a reward is already marked showing, the request only tries to dispatch a
            // pending verified reward and does not start another show.
            if (JlApp.instance.isRewardShowing()) {
                dispatchRewardCallback();
                return;
            }
            showActivity = activity;
            MmkvStore mmkvStore = MmkvStore.INSTANCE;
            String captchaId = mmkvStore.getString("KEY_YD_CAPTCHA_ID", "");
            String verifyMode = mmkvStore.getString("KEY_YD_CAPTCHA_VERIFY_MODEL", "");
            // A captcha check runs only when both the captcha id and the verify mode are stored
            // and non-empty; otherwise the ad shows directly.
            boolean needVerify = !TextUtils.isEmpty(captchaId) && !TextUtils.isEmpty(verifyMode);

            if (!needVerify) {
                showRewardAd();
                return;
            }
            verifyCaptcha(captchaId, verifyMode);
        } else {
            LogUtil.d(tag, "2 点击太快 showType = ");
        }
    }

    /**
     * The callback receives failures from video errors and the result of requestDoubleGold; other
     * ad types report through EventBus instead.
     */
    @Override
    public void setRewardCallback(RewardCallback callback) {
        this.rewardCallback = callback;
    }
}
