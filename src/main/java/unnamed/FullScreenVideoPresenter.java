/*
 * Drives one full-screen video ad at a time through the mediation SDK: it preloads an ad, shows it
 * on request, and turns the ad's lifecycle callbacks into a single RewardEvent on the EventBus. A
 * show request may first pass a captcha. It then starts a 31 second timeout and calls showAd,
 * which either plays the cached ad or sets showWhenLoaded and reloads so that onFullVideoCached
 * shows it. tryLoadAd and loadAd share loadFailCount to bound load retries. rewardDone, adShown
 * and retryCount are reset per show request, so each request posts at most one reward event. Once
 * a show begins, the next ad is preloaded.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.event.RewardEvent;
import com.garrilix.common.event.RewardLoadingEvent;
import com.garrilix.common.utils.ActionUtil;
import com.garrilix.common.utils.CaptchaVerifier;
import com.garrilix.common.utils.FrequencyLimitUtil;
import com.garrilix.common.utils.MoneyUtil;
import com.garrilix.common.utils.ToastUtil;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Meant to be reached through getInstance, which keeps one shared instance; the constructor itself
 * starts a preload.
 */
public class FullScreenVideoPresenter extends BasePresenter {

    /**
     * volatile so the double-checked lock in getInstance does not hand out a partly built
     * instance.
     */
    private static volatile FullScreenVideoPresenter instance;

    private Activity activity; // 展示广告所用的Activity对象
    private Activity pendingActivity; // 接口请求传递进来的Activity对象
    /**
     * True from a load or cache callback until the ad shows or a load fails; showAd requires it
     * before playing.
     */
    private boolean adLoaded;
    /**
     * Only read in showAd, where it gates a log line; no shown code sets it false.
     */
    private boolean cacheValid = true;
    /**
     * Set when a show is waiting on a load. onFullVideoCached consumes it and calls showAd, and
     * onFullVideoLoadFail uses it to decide whether a loading dialog must be closed.
     */
    private boolean showWhenLoaded;
    /**
     * The ad being played, taken from loadedAd in showAd and set to null once destroyed.
     */
    private GMFullVideoAd showingAd;
    /**
     * Last request id reported for a "pangle" show, so the same request is reported only once.
     */
    private String requestId = "";
    private GMFullVideoAd loadedAd;
    private Activity cacheActivity; // 缓存广告加载时对应的activity对象
    private int loadFailCount; //广告加载失败的次数
    /**
     * Guards startShowTimeout so a second request while a countdown runs does not restart it.
     */
    private boolean timerRunning;

    private CountDownTimer showTimer;
    private StatReporter statReporter;
    /**
     * Counts the reloads that showAd triggers within one show request; once it is above 2, showAd
     * gives up.
     */
    private int retryCount;
    /**
     * Caller's slot id, carried into RewardEvent and RewardLoadingEvent; a value of 0 or less
     * suppresses the reward event.
     */
    private int position;
    /**
     * Label sent with every ecpm report; showAd clears it and setModuleType fills it from position
     * when the ad shows.
     */
    private String moduleType;
    /**
     * Set by the first finishReward of a show request, so later callbacks (a close after
     * completion, for instance) post nothing more.
     */
    private boolean rewardDone;
    /**
     * True from onFullVideoAdShow until close. It keeps the show report to one per show and stops
     * the timeout from finishing a playing ad.
     */
    private boolean adShown;
    private AdEventReporter ecpmReporter;
    private CaptchaVerifier captchaVerifier;
    private LoadingDialog loadingDialog;
    private String TAG = "FullScreenVideoPresenter";

    //广告配置加载成功的回调
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            //在config 回调中加载广告
            LogUtil.i(TAG, "load ad 在config 回调中加载");
            loadAd();
        }
    };

    /**
     * this.activity is still null here, so the check passes and the given activity is stored. The
     * preload runs with showWhenLoaded false, so a finished load is cached, not shown.
     */
    public FullScreenVideoPresenter(Activity activity) {
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()) {
            this.activity = activity;
        }
        showWhenLoaded = false;
        tryLoadAd();
    }

    //获取单例方法
    public static FullScreenVideoPresenter getInstance(Activity activity) {
        if (instance == null) {
            synchronized (FullScreenVideoPresenter.class) {
                if (instance == null) {
                    instance = new FullScreenVideoPresenter(activity);
                }
            }
        }

        return instance;
    }


    /**
     * 打开页面定时，如果31秒后广告仍未展示则结束
     */
    private void startShowTimeout() {
        // Skip if a countdown is already running; cancelShowTimer clears the flag when a result is
        // posted.
        if (timerRunning) {
            return;
        }
        cancelShowTimer();
        timerRunning = true;
        LogUtil.i(TAG, "Video startShowTimeOut");
        // Only onFinish does work; the 1000 ms tick interval drives nothing.
        showTimer = new CountDownTimer(31000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                cancelShowTimer();
                // A playing ad is left alone, because its own callbacks post the result.
                if (adShown) {
                    return;
                }
                // Drop the stale load state and preload again without auto-show, then post reward
                // type 0 for the request.
                adLoaded = false;
                showWhenLoaded = false;
                tryLoadAd();
                finishWithResult(0);
            }
        };
        showTimer.start();
    }

    /**
     * Lazily creates the reporter and records the captcha outcome for the token: "1" on success,
     * "2" on failure.
     */
    private void reportVerifyResult(String token, String verifyResult) {
        if (statReporter == null) {
            statReporter = new StatReporter();
        }
        statReporter.record(token, verifyResult);
    }

    /**
     * Only positions 1048 and 6000 get a label; any other position reports with an empty
     * moduleType.
     */
    private void setModuleType() {
        moduleType = "";
        switch (position) {
            case 1048:
                moduleType = "去打卡";
                break;
            case 6000:
                moduleType = "首页转圈小额红包";
                break;
        }
        Log.d(TAG, "setModuleType  module_type = " + moduleType + " position = " + position);
    }

    /**
     * Needs a live pendingActivity, otherwise no dialog is shown. Any earlier dialog is dismissed
     * first, so only one is kept.
     */
    private void showLoadingDialog() {
        LogUtil.d(TAG, "initDialog");
        if (pendingActivity != null && !pendingActivity.isDestroyed() && !pendingActivity.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(pendingActivity, "加载中,请稍候...", false, true);
            loadingDialog.show();
            LogUtil.d(TAG, "initDialog show ");
        }
    }

    private void dismissLoadingDialog() {
        LogUtil.d(TAG, "shutDialog");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            LogUtil.d(TAG, "shutDialog onDismiss");
            loadingDialog = null;
        }
    }

    /**
     * Shortcut for results without an ecpm value; the reward event then carries a formatted 0.
     */
    private void finishWithResult(int rewardType) {
        finishReward(rewardType, "0");
    }

    /**
     * rewardType is 0 for close, error or timeout, 1 for skip, and 2 for completion or a verified
     * reward. The ecpm string is parsed with 0 as the default and divided by 100, so "1234"
     * becomes 12.34 before MoneyUtil.format. The method also clears the ad-playing flag, the
     * timeout and the dialog.
     */
    private void finishReward(int rewardType, String ecpm) {
        if (rewardDone) {
            return;
        }
        rewardDone = true;
        JlApp.Companion.setAdPlaying(false);
        // Requests without a positive position still close the timer and dialog but post no event.
        if (position > 0) {
            EventBus.getDefault().post(new RewardEvent(position, rewardType, MoneyUtil.format(NumberParser.parseOrDefault(ecpm, 0) / 100f)));
        }
        cancelShowTimer();
        dismissLoadingDialog();
    }

    /**
     * Also dismisses the loading dialog, so every path that ends the countdown closes the dialog
     * too.
     */
    private void cancelShowTimer() {
        LogUtil.i(TAG, "Video cancelShowTimer");
        timerRunning = false;
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        dismissLoadingDialog();
    }

    /**
     * Runs one second later, after the ad screen has appeared; it clears the ad-playing flag and
     * pauses app video playback.
     */
    private void pauseMusic() {

        HandlerUtils.postDelayed(new DelayTask() {
            @Override
            public void run() {
                JlApp.Companion.setAdPlaying(false);
                PlaybackManager.getInstance().pauseVideo();
                LogUtil.i("pauseMusic", "reward fullscreen");
            }
        }, 1000L);
    }

    // 通知结束奖励加载状态
    private Unit postCloseEvent() {
        EventBus.getDefault().post(new RewardLoadingEvent(position, false));
        return null;
    }

    /**
     * On failure no ad is shown and no timeout starts, so the request ends without a RewardEvent.
     */
    private Unit onCaptchaFail(String data) {
        reportVerifyResult(data, "2");
        ToastUtil.showToast("验证失败，请重试！");
        return null;
    }

    /**
     * Follows the same path as a request without captcha: timeout first, then showAd.
     */
    private Unit onCaptchaSuccess(String data) {
        reportVerifyResult(data, "1");
        startShowTimeout();
        showAd();
        return null;
    }

    /**
     * Lazily creates the reporter; moduleType comes from the current show, as set in
     * setModuleType.
     */
    private void reportEcpm(String adNetworkRitId, String bigType, String smallType, String eventType, String preEcpm, String requestId) {

        if (ecpmReporter == null) {
            ecpmReporter = new AdEventReporter();
        }
        ecpmReporter.report(adNetworkRitId, bigType, smallType, eventType, preEcpm, moduleType, requestId);

    }

    /**
     * Reports event type "3" when the ad closes, matching network names the same way as the show
     * and click reports. A name that matches none of the checks sends nothing. It must run before
     * showingAd is destroyed.
     */
    private void reportShowEcpm() {
        if (showingAd != null) {
            GMAdEcpmInfo showGMAdEcpmInfo = showingAd.getShowEcpm();
            if (showGMAdEcpmInfo != null) {
                if ("pangle".equals(showGMAdEcpmInfo.getAdNetworkPlatformName())) {  // 穿山甲
                    reportEcpm(showGMAdEcpmInfo.getAdNetworkRitId(), "穿山甲", "全屏视频", "3", showGMAdEcpmInfo.getPreEcpm(), showGMAdEcpmInfo.getRequestId());
                }
                // A network counts as matched by either its platform name or its custom platform
                // name.
                if ("gdt".equals(showGMAdEcpmInfo.getAdNetworkPlatformName()) || "414".equals(showGMAdEcpmInfo.getAdNetworkPlatformName()) || "ADylh".equals(showGMAdEcpmInfo.getCustomAdNetworkPlatformName())) {  // 广点通
                    reportEcpm(showGMAdEcpmInfo.getAdNetworkRitId(), "广点通", "全屏视频", "3", showGMAdEcpmInfo.getPreEcpm(), showGMAdEcpmInfo.getRequestId());
                }
                if ("ks".equals(showGMAdEcpmInfo.getAdNetworkPlatformName()) || "853".equals(showGMAdEcpmInfo.getAdNetworkPlatformName()) || "ADks".equals(showGMAdEcpmInfo.getCustomAdNetworkPlatformName())) {  // 快手
                    reportEcpm(showGMAdEcpmInfo.getAdNetworkRitId(), "快手", "全屏视频", "3", showGMAdEcpmInfo.getPreEcpm(), showGMAdEcpmInfo.getRequestId());
                }
                if ("baidu".equals(showGMAdEcpmInfo.getAdNetworkPlatformName())) {  // 百度
                    reportEcpm(showGMAdEcpmInfo.getAdNetworkRitId(), "百度", "全屏视频", "3", showGMAdEcpmInfo.getPreEcpm(), showGMAdEcpmInfo.getRequestId());
                }
                if ("526".equals(showGMAdEcpmInfo.getAdNetworkPlatformName()) || "ADpdd".equals(showGMAdEcpmInfo.getCustomAdNetworkPlatformName())) { //拼多多
                    reportEcpm(showGMAdEcpmInfo.getAdNetworkRitId(), "拼多多", "全屏视频", "3", showGMAdEcpmInfo.getPreEcpm(), showGMAdEcpmInfo.getRequestId());
                }
            }
        }

    }

    /**
     * The verifier is created once and reused, so its three callbacks stay bound to this instance.
     * The loading event goes out before verify so listeners see the flow start; postCloseEvent
     * clears it.
     */
    private void showCaptcha(String captchaAppId, String verifyMode) {
        if (captchaVerifier == null) {
            captchaVerifier = new CaptchaVerifier(
                    this::onCaptchaSuccess,
                    this::onCaptchaFail,
                    this::postCloseEvent
            );
        }
        EventBus.getDefault().post(new RewardLoadingEvent(position, true));
        // Uses the saved activity, not the one passed with the request.
        captchaVerifier.verify(activity, captchaAppId, verifyMode);
    }

    public void showFullScreenVideo(Activity activity, int pos) {
        LogUtil.i(TAG, "showFullScreenVideo isLoadAd = ");
        // Returns early only when ads may not load and the close-all switch is off. With close-all
        // on, the request goes on and posts reward type 0 at once.
        if (!ActionUtil.canLoadAd() && !JlApp.Companion.isCloseAllAd()) {
            return;
        }
        // 保存的activity不可用时，替换为新传入的activity，供showAd()使用
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()) {
            this.activity = activity;
        }
        LogUtil.i(TAG, "showFullScreenVideo isCloseAllAd = " + JlApp.Companion.isCloseAllAd());
        // Reset per-request state; without this, rewardDone from the previous show would swallow
        // every result.
        adShown = false;
        rewardDone = false;
        retryCount = 0;
        position = pos;
        if (JlApp.Companion.isCloseAllAd()) {
            finishWithResult(0);
            return;
        }
        // The dialog uses the caller's activity even when the saved one is kept for showing.
        pendingActivity = activity;
        MmkvStore config = MmkvStore.INSTANCE;
        String captchaAppId = config.getString("KEY_YD_CAPTCHA_ID", "");
        String verifyMode = config.getString("KEY_YD_CAPTCHA_VERIFY_MODEL", "");
        // Captcha runs only when both stored values are non-empty; otherwise the ad is shown
        // directly.
        if (!TextUtils.isEmpty(captchaAppId) && !TextUtils.isEmpty(verifyMode)) {
            showCaptcha(captchaAppId, verifyMode);
        } else {
            startShowTimeout();
            showAd();
        }
    }

    /**
     * Plays the cached ad if it is ready, or waits for a reload. The ad-playing flag is raised
     * first so it stays up during the wait; finishReward clears it.
     */
    private void showAd() {
        moduleType = "";
        PlaybackManager.getInstance().pauseVideo();
        JlApp.Companion.setAdPlaying(true);
        // In mode 1, once the frequency limit of 5 is reached the request ends: after 800 ms
        // reward type 0 is posted and nothing is shown.
        if (MmkvStore.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1) { // 工具版
            if (FrequencyLimitUtil.isLimitReached(5)) {
                HandlerUtils.postDelayed(new DelayTask() {
                    @Override
                    public void run() {
                        finishWithResult(0);
                    }
                }, 800L);
                LogUtil.d(TAG, "showFullScreenAd 工具版一天展示一次");
                return;
            }
        }
        /*
         * 展示所用的activity或缓存时的activity不可用时，缓存视为失效（仅输出日志）
         */
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (!cacheValid) {
                if (cacheActivity == null || cacheActivity.isDestroyed() || cacheActivity.isFinishing()) {
                    LogUtil.d(TAG, "showFullScreenAd 设置缓存失效 loadSuccess = false");
                }
            }
        } else {
            LogUtil.d(TAG, "showFullScreenAd 设置缓存失效 loadSuccess = false");
        }
        // Takes whatever loadAd last produced, which may be null or still loading.
        showingAd = loadedAd;

        if (activity != null) {
            Log.e(TAG, "showFullScreenAd mActivity Destroyed = " + activity.isDestroyed() + " isFinishing = " + activity.isFinishing() + " mActivity = " + activity.toString());
        }
        LogUtil.d(TAG, "showFullScreenAd loadSuccess = " + adLoaded);
        // If any piece is missing, the show waits: the dialog appears and a reload with
        // showWhenLoaded true lets onFullVideoCached call showAd again.
        if (!adLoaded || showingAd == null || !showingAd.isReady() || !ActionUtil.canShowAd()) {
            showLoadingDialog();
            LogUtil.d(TAG, "---initDialog---");

            if (showingAd != null) {
                // The unready instance is destroyed; loadAd then builds a new loadedAd.
                showingAd.destroy();
                showingAd = null;
            }
            //重试次数超过2次，不再加载
            if (retryCount > 2) {
                // retryCount goes 0, 1, 2 across three reloads. The fourth unready call closes the
                // dialog and returns, leaving the 31 second timeout to post type 0.
                LogUtil.d(TAG, "---广告加载失败重试次数大于2次---");
                dismissLoadingDialog();
                return;
            } else {
                retryCount++;
                //如果没加载成功，尝试显示一次，等待加载...
                showWhenLoaded = true;
                tryLoadAd();
            }
        } else {
            // The listener maps the ad lifecycle onto reward results and ecpm reports.
            showingAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    // Sets moduleType before any report is sent.
                    setModuleType();
                    LogUtil.d(TAG, "onFullVideoAdShow");
                    // The loaded ad is consumed, so a later showAd must wait for the preload
                    // started below.
                    adLoaded = false;
                    dismissLoadingDialog();
                    // adShown keeps this show report to one per show.
                    if (!adShown && showingAd != null) {
                        adShown = true;
                        GMAdEcpmInfo showAdEcpmInfo = showingAd.getShowEcpm();
                        //上报展示
                        if (showAdEcpmInfo != null) {
                            LogUtil.i(TAG, "onRewardedAdShow adn name  = " + showAdEcpmInfo.getAdNetworkPlatformName() + " " + showAdEcpmInfo.getCustomAdNetworkPlatformName());
                            LogUtil.i(TAG, "onRewardedAdShow ad RequestId = " + requestId + " showAdEcpmInfo  " + showAdEcpmInfo.toString());
                            if ("pangle".equals(showAdEcpmInfo.getAdNetworkPlatformName())) { //穿山甲
                                // "pangle" shows are also deduplicated across shows by request id;
                                // an empty stored id lets the report through.
                                if (TextUtils.isEmpty(requestId) || (!TextUtils.isEmpty(requestId) && !requestId.equals(showAdEcpmInfo.getRequestId()))) { //每个id的广告只上报一次
                                    LogUtil.i(TAG, "onRewardedAdShow new RequestId = " + showAdEcpmInfo.getRequestId());
                                    requestId = showAdEcpmInfo.getRequestId();
                                    reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "穿山甲", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                                }
                            }
                            if ("gdt".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "414".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "ADylh".equals(showAdEcpmInfo.getCustomAdNetworkPlatformName())) { //广点通
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "广点通", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("ks".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "853".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "ADks".equals(showAdEcpmInfo.getCustomAdNetworkPlatformName())) { //快手
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "快手", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("baidu".equals(showAdEcpmInfo.getAdNetworkPlatformName())) { // 百度
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "百度", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("526".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "ADpdd".equals(showAdEcpmInfo.getCustomAdNetworkPlatformName())) { //拼多多
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "拼多多", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }

                        }
                    }
                    //中断后台任务，关闭背景音乐
                    pauseMusic();
                    // Preloads the next ad without showing it.
                    showWhenLoaded = false;
                    tryLoadAd();
                }

                @Override
                public void onFullVideoAdClick() {
                    LogUtil.d(TAG, "onFullVideoAdClick");
                    //上报点击
                    if (showingAd != null) {
                        GMAdEcpmInfo showAdEcpmInfo = showingAd.getShowEcpm();
                        if (showAdEcpmInfo != null) {
                            if ("pangle".equals(showAdEcpmInfo.getAdNetworkPlatformName())) { //穿山甲
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "穿山甲", "全屏视频", "2", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("gdt".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "414".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "ADylh".equals(showAdEcpmInfo.getCustomAdNetworkPlatformName())) { //广点通
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "广点通", "全屏视频", "2", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("ks".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "853".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "ADks".equals(showAdEcpmInfo.getCustomAdNetworkPlatformName())) { //快手
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "快手", "全屏视频", "2", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("baidu".equals(showAdEcpmInfo.getAdNetworkPlatformName())) { // 百度
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "百度", "全屏视频", "2", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("526".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "ADpdd".equals(showAdEcpmInfo.getCustomAdNetworkPlatformName())) { //拼多多
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "拼多多", "全屏视频", "2", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }

                        }
                    }
                }

                @Override
                public void onFullVideoAdClosed() {
                    LogUtil.d(TAG, "onFullVideoAdClosed");
                    // finishWithResult does nothing here if completion, skip or a verified reward
                    // already posted.
                    adShown = false;
                    finishWithResult(0);
                    // Reports before the destroy, since reportShowEcpm reads showingAd.
                    reportShowEcpm();
                    if (showingAd != null) {
                        showingAd.destroy();
                        showingAd = null;
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.d(TAG, "onVideoComplete");
                    dismissLoadingDialog();
                    // Passes the shown ad's preEcpm, or "0" when unavailable; the event carries it
                    // divided by 100.
                    String value = showingAd != null && showingAd.getShowEcpm() != null ? showingAd.getShowEcpm().getPreEcpm() : "0";
                    finishReward(2, value);
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.d(TAG, "onSkippedVideo");
                    finishWithResult(1);
                }

                @Override
                public void onVideoError() {
                    LogUtil.d(TAG, "onVideoError");
                    finishWithResult(0);
                    if (showingAd != null) {
                        showingAd.destroy();
                        showingAd = null;
                    }
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    LogUtil.d(TAG, "onRewardVerify");
                    // Posts type 2 with a "0" ecpm; whichever of this and onVideoComplete arrives
                    // first decides the event.
                    finishWithResult(2);
                }

                @Override
                public void onFullVideoAdShowFail(AdError adError) {
                    // Keeps the request alive by reloading with auto-show and replacing the
                    // dialog. This path does not count toward retryCount.
                    showWhenLoaded = true;
                    tryLoadAd();
                    dismissLoadingDialog();
                    showLoadingDialog();
                    LogUtil.i(TAG, "onFullVideoAdShowFail message = " + adError.message + " code " + adError.code);
                }
            });
            // Shown on the saved activity.
            showingAd.showFullAd(activity);
            if (showingAd != null) {
                LogUtil.i(TAG,
                        "adNetworkPlatformId: " + showingAd.getAdNetworkPlatformId() +
                        "   adNetworkRitId：" + showingAd.getAdNetworkRitId() +
                        "   preEcpm: " + showingAd.getPreEcpm()
                );
            }
        }
    }

    /**
     * Every attempt, the first included, counts in loadFailCount, and a successful load resets it.
     * The load runs directly when the config is available; otherwise it waits for configCallback.
     */
    private void tryLoadAd() {
        loadFailCount++;
        if (GMMediationAdSdk.configLoadSuccess()) { //config配置拉取成功
            LogUtil.i(TAG, "load ad 当前config配置存在，直接加载");
            loadAd();
        } else {
            LogUtil.i(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //设置config拉取监听,并发起拉取
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * 加载新的全屏视频广告
     */
    private void loadAd() {

        MmkvStore mmkvStore = MmkvStore.INSTANCE;
        int checkMainConfig = mmkvStore.getInt("KEY_TO_MAIN_ACTIVITY", 1);

        // Same limit as showAd: in mode 1 nothing loads once it is reached, so a waiting show is
        // left to its timeout.
        if (checkMainConfig == 1 && FrequencyLimitUtil.isLimitReached(5)) { // 工具版才去限制
                LogUtil.d(TAG, "loadFullScreenAd 工具版一天缓存一次");
                return;
        }

        // No load is possible without an activity; the constructor and showFullScreenVideo set it.
        if (activity == null) {
            return;
        }
        //记录加载所用的Activity
        cacheActivity = activity;

        // Each load replaces loadedAd, and showAd reads whatever instance is current. The one it
        // replaces is destroyed unless it is the ad being shown.
        if (loadedAd != null && loadedAd != showingAd) {
            loadedAd.destroy();
        }
        loadedAd = new GMFullVideoAd(activity, AdConfig.getFullVideoSlotId());
        // KEY_AD_HE_GUI equal to 1 selects download type 1; any other value selects 0.
        int downloadType = mmkvStore.getInt("KEY_AD_HE_GUI", 0) == 1 ? 1 : 0;
        final GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(JlApp.Companion.getUserId())
                .setMuted(false)
                .setBidNotify(true)
                .setDownloadType(downloadType)
                .setOrientation(1)
                .build();

        loadedAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // Retry chain: a preload sets the count to 1, failures retry at 2 and 3, and the
                // third failure sees 3 > 2, resets it to 0 and stops.
                adLoaded = false;
                if (loadFailCount > 2) {
                    loadFailCount = 0;
                    // Only a waiting show has a dialog to close; its timeout still ends the
                    // request.
                    if (showWhenLoaded) {
                        dismissLoadingDialog();
                    }
                } else {
                    tryLoadAd();
                }
                LogUtil.d(TAG, "加载失败：code=" + adError.code + ",msg=" + adError.message);
            }

            @Override
            public void onFullVideoAdLoad() {
                // Success marks the ad loaded but does not show it; showing waits for
                // onFullVideoCached.
                adLoaded = true;
                loadFailCount = 0;
                LogUtil.d(TAG, "onFullVideoAdLoad....加载成功！");
                if (loadedAd != null) {
                    // Logs every bidding entry returned for this load.
                    List<GMAdEcpmInfo> ecpmInfoList = loadedAd.getMultiBiddingEcpm();
                    if (ecpmInfoList != null) {
                        for (GMAdEcpmInfo info : ecpmInfoList) {
                            if (info != null) {
                                LogUtil.i(TAG, "多阶+client相关信息 AdNetworkPlatformId" + info.getAdNetworkPlatformId() + "  AdNetworkRitId:" + info.getAdNetworkRitId() + "  ReqBiddingType:" +
                                        info.getReqBiddingType() + "  PreEcpm:" + info.getPreEcpm() + "  LevelTag:" + info.getLevelTag() + "  ErrorMsg:" + info.getErrorMsg());
                            }
                        }
                    }
                    Log.d(TAG, "onFullVideoAdLoad....加载成功！");
                    LogUtil.d(TAG, "ad load infos: " + loadedAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onFullVideoCached() {
                adLoaded = true;
                loadFailCount = 0;
                //缓存成功！
                LogUtil.d(TAG, "onFullVideoCached....缓存成功！isShow = " + showWhenLoaded);

                ActionUtil.canShowAd();
                // A show that was waiting for this ad now runs; clearing the flag first stops a
                // later cache callback from showing it twice.
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    showAd();
                }
            }
        });
    }
}
