/*
 * Runs a vertical short-video feed and puts reward features on top of it: gold and yuanbao
 * balances, countdown claims, a red-packet widget, ad-backed reward dialogs and a barrage of user
 * avatars. View-model LiveData streams feed observers that update fields and start coin
 * animations, and each animation ends with submitTaskReward, whose page data comes back through
 * updateGoldDisplay. Ad results arrive as EventBus events or VideoAdListener callbacks, and are
 * matched through rewardType, isWaitingReward and isDpRewardPending before they become view-model
 * requests. A one-second Timer posted to the main thread drives the countdowns and the barrage.
 * Playback is paused for dialogs and ads and resumed through setVideoPlayEnabled, which acts only
 * while isResumed is true.
 */
package com.brivalio.v.show.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrilix.common.app.AppKTKt;
import com.garrilix.common.bean.FailedTypeBean;
import com.garrilix.common.bean.HomeCircleRedBean;
import com.garrilix.common.bean.HomePageBean;
import com.garrilix.common.bean.NoticeBean;
import com.garrilix.common.bean.RedPacketBean;
import com.garrilix.common.event.RewardEvent;
import com.garrilix.common.event.AdRewardEvent;
import com.garrilix.common.event.AdPriceEvent;
import com.garrilix.common.event.RewardLoadingEvent;
import com.garrilix.common.utils.AnimUtil;
import com.garrilix.common.utils.MoneyUtil;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentDrawVideoBinding;
import com.brivalio.v.show.ext.DrawVideoManager;
import com.brivalio.v.show.ui.dialog.DpRewardDialogFragment;
import com.brivalio.v.show.ui.dialog.YbRewardDialogFragment;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import unnamed.AdConfig;
import unnamed.HandlerUtils;
import unnamed.RewardVideoPresenter;
import unnamed.DpRewardListener;
import unnamed.DpRewardView;
import unnamed.TimeFormatter;
import unnamed.DelayTask;
import unnamed.FullScreenVideoPresenter;
import unnamed.BaseRewardPresenter;
import unnamed.VideoAdListener;
import unnamed.PlaybackManager;
import unnamed.MmkvStore;
import unnamed.VideoAdManager;

/**
 * 首页界面碎片
 */
public class HomeDrawVideoFragment extends BaseDbFragment<HomeDrawVideoViewModel, FragmentDrawVideoBinding> implements DpRewardListener {

    /**
     * Created in initView, where it places the feed fragment into drawVideoLay with this fragment
     * as its listener; onHiddenChanged and onDestroy forward to that child fragment.
     */
    private DrawVideoManager drawVideoManager;
    /**
     * Taken from circleRedBean when the red dialog opens, and sent with requestHomeCircleRed and
     * requestHomeXiaoERed. It is cleared to "" once a circle-red reward is shown, which makes
     * submitRedIdReward do nothing until a new dialog sets it.
     */
    private String redId;
    /**
     * Set by onRewardVideoRequested so that the next circleRed result opens the dialog. The ad
     * reward handlers clear it before they request again, so that second result plays the reward
     * animation instead.
     */
    private boolean isDpRewardPending;

    /**
     * Latest page data from the homePage observer, null until the first load; most methods return
     * early while it is null.
     */
    private HomePageBean homePageBean;
    /**
     * Set and cleared by new-user states 2 and 3, and cleared when a new-user red packet arrives;
     * while true, a newly initialised red-packet view does not start its animation.
     */
    private boolean isAppInBackground;
    /**
     * Position in homePageBean.getTan(); it wraps to 0 once it passes the end, so a shorter
     * refreshed list starts over from its head.
     */
    private int tanIndex;
    /**
     * Ticks are one second apart, so with 15 a barrage appears at ticks 0, 15, 30…, one every 15
     * seconds while resumed.
     */
    private static final int BARRAGE_TICK_UNIT = 15;
    private int barrageTick;
    /**
     * At most one timer runs: startCountdownTimer returns while isTimerRunning is true, and
     * stopCountdownTimer clears both fields.
     */
    private Timer countdownTimer;
    private boolean isTimerRunning;

    private final String tag = this.getClass().getSimpleName();
    private ScaleAnimation scaleAnimation;
    /**
     * Seconds left before the yuanbao reward, copied from getYbjl_time on each page load and
     * counted down only while is_view is 1; showYbRewardDialog refuses negative values.
     */
    private int ybRewardCountdown;
    private DpRewardDialogFragment dpRewardDialog;
    private YbRewardDialogFragment ybRewardDialog;

    /**
     * Seconds until the page is refreshed while is_view is not 1, copied from getYbjlcx_time on
     * each page load.
     */
    private int ybCxCountdown;
    /**
     * True from the start of onResume to the end of onPause; it gates playback changes, barrage
     * ticks and onRewardVideoRequested.
     */
    private boolean isResumed;
    /**
     * Mode of the most recent startRewardAnimation call, read by its 900 ms playback task when
     * that task runs.
     */
    private int currentMode;
    /**
     * Read once when the fragment is constructed; a value of 0 disables the interval ad in
     * maybeLoadRewardAd.
     */
    private final int sspCpRate = AdConfig.INSTANCE.getSsp_cp_rate();
    private int sspCpCounter;
    private int rewardType;
    private boolean isWaitingReward;
    /**
     * Chooses how the xiaoERed result is shown: true (set by onTaskRewardRequested) updates the
     * red-packet widget and refreshes; false (set by submitRedIdReward) plays the gold coin
     * animation.
     */
    private boolean isTaskRewardMode;
    /**
     * Built lazily by updateRedPacketView; its status -1 leads to initData, and statuses 3 and 4
     * restart its animation.
     */
    private DpRewardView redPacketController;
    private HomeCircleRedBean circleRedBean;
    /**
     * Built on the first loadRewardAd call together with its listener; later calls reuse both, so
     * one listener handles every action code.
     */
    private VideoAdManager videoAdManager;
    /**
     * Mirrors the feed's onVideoPaused and onVideoResumed callbacks so the red-packet animation
     * only runs while video plays.
     */
    private boolean isVideoPaused;

    /**
     * Does nothing before onResume or after onPause, which is why onResume sets isResumed first
     * and onPause clears it last.
     */
    private void setVideoPlayEnabled(boolean shouldPlay) {
        if (drawVideoManager != null && isResumed) {
            drawVideoManager.resumeOrPause(shouldPlay);
        }
    }

    /**
     * Flies one coin from coinImage1 to coinTarget1 on coinLayer; startRewardAnimation calls it
     * eight times in a row.
     */
    private void playFirstCoinAnim() {
        AnimUtil.startCoinAnim(mDatabind.coinImage1, mDatabind.coinTarget1, mActivity, mDatabind.coinLayer, 1f);
    }

    /**
     * The first call with page data creates the view and initialises it when its status is -1,
     * starting the animation only while the app is in front and the video plays. Statuses 3 and 4
     * restart the animation unless the video is paused, and other statuses are left alone.
     */
    private void updateRedPacketView() {
        if (homePageBean == null) {
            return;
        }
        if (redPacketController == null) {
            redPacketController = new DpRewardView(mActivity, this);
        }
        if (redPacketController.getDpStatus() == -1) {
            redPacketController.initData(homePageBean);
            if (!isAppInBackground && !isVideoPaused) {
                redPacketController.setAnimStatus(1);
            }
        } else if (!isVideoPaused && (redPacketController.getDpStatus() == 3 || redPacketController.getDpStatus() == 4)) {
            redPacketController.setAnimStatus(1);
        }
    }

    /**
     * Once the guide has been hidden a stored flag makes every later call return at once, so it
     * can be shown only until its first hide.
     */
    private void setTxGuideVisible(boolean visible) {
        // 防止在关闭后又重新显示
        if (MmkvStore.INSTANCE.getBoolean("KEY_SHOW_TX_GUIDE", false)) {
            return;
        }

        if (visible) {
            mDatabind.txGuideView.playAnimation();
            mDatabind.txGuideView.setVisibility(View.VISIBLE);
        }
        else {
            MmkvStore.INSTANCE.putBoolean("KEY_SHOW_TX_GUIDE", true);
            mDatabind.txGuideView.pauseAnimation();
            mDatabind.txGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-null circleRedBean, since redId is read from it before any guard. The dialog is
     * built once and reused. Playback is paused both through the feed manager and through
     * PlaybackManager before the dialog shows.
     */
    private void showDpRewardDialog() {
        redId = circleRedBean.getRed_id();
        if (mViewModel == null) {
            return;
        }
        if (isFragmentInvalid()) {
            return;
        }
        if (dpRewardDialog == null) {
            dpRewardDialog = DpRewardDialogFragment.newInstance();
            dpRewardDialog.setListener(this::onDpRewardResult);
        }
        if (!dpRewardDialog.isShowing()) {
            setVideoPlayEnabled(false);
            PlaybackManager.getInstance().pauseVideo();
            dpRewardDialog.show(getChildFragmentManager(), "首页短视频界面", circleRedBean);
        }
    }

    /**
     * Shown as a custom toast: 0 uses the HTML string resource, 1 a fixed text, and any other
     * value leaves the layout text as it is.
     */
    private void showRewardTips(int tipType) {
        View tipsView = View.inflate(mActivity, R.layout.dialog_reward_tips, null);
        TextView tipsTextTv = tipsView.findViewById(R.id.tipsTextTv);
        if (tipType == 0) {
            tipsTextTv.setText(Html.fromHtml(getString(R.string.home_reward_tips_des), Html.FROM_HTML_MODE_COMPACT));
        } else if (tipType == 1) {
            tipsTextTv.setText("看视频得元宝\n立即提现");
        }
        ToastUtil.showCustomView(mActivity, tipsView);
    }


    /**
     * A countdown of 0 still opens the dialog and only negative values are refused; the dialog
     * gets the reward amount and the seconds remaining.
     */
    private void showYbRewardDialog() {
        if (homePageBean == null) {
            return;
        }
        if (isFragmentInvalid()) {
            return;
        }
        if (ybRewardCountdown < 0) {
            return;
        }
        if (ybRewardDialog == null) {
            ybRewardDialog = YbRewardDialogFragment.newInstance();
            ybRewardDialog.setListener(this::onYbRewardResult);
        }
        if (!ybRewardDialog.isShowing()) {
            setVideoPlayEnabled(false);
            PlaybackManager.getInstance().pauseVideo();
            ybRewardDialog.show(getChildFragmentManager(), "首页短视频界面", homePageBean.getYbjl_num(), ybRewardCountdown);
        }
    }

    /**
     * The result arrives through the homePage observer and updateGoldDisplay; scene "1" is sent
     * when the yuanbao countdown ends, and "0" after animations, on resume and when ybCxCountdown
     * runs out.
     */
    private void submitTaskReward(String scene) {
        if (isFragmentInvalid()
                || mViewModel == null) {
            return;
        }
        mViewModel.requestPageData(scene);
    }

    /**
     * Writes formatted balances with their unit suffixes into LiveData bound to the layout, along
     * with tip texts and flags, each empty tip mapped to "" with its flag false.
     */
    private void updateGoldDisplay() {
        if (isFragmentInvalid()
                || homePageBean == null) {
            return;
        }
        String gold = MoneyUtil.format(homePageBean.getGold());
        String yuanBao = MoneyUtil.format(homePageBean.getYbgold());
        mViewModel.getGoldTotal().setValue(gold + homePageBean.getGold_dan_wei());
        mViewModel.getYuanBaoTotal().setValue(yuanBao + homePageBean.getYbgold_dan_wei());
        mViewModel.getYbRewardShown().setValue((homePageBean.getIs_view() == 1));
        mViewModel.getGoldTipShown().setValue(!TextUtils.isEmpty(homePageBean.getGl_tixian()));
        mViewModel.getGoldTip().setValue(!TextUtils.isEmpty(homePageBean.getGl_tixian()) ? homePageBean.getGl_tixian() : "");
        mViewModel.getYbTipShown().setValue(!TextUtils.isEmpty(homePageBean.getYb_tixian()));
        mViewModel.getYbTip().setValue(!TextUtils.isEmpty(homePageBean.getYb_tixian()) ? homePageBean.getYb_tixian() : "");

        // Each page load resets both countdowns to the server values, replacing whatever the timer
        // had counted down locally.
        if (ybRewardCountdown != homePageBean.getYbjl_time()) {
            ybRewardCountdown = homePageBean.getYbjl_time();
        }
        if (ybCxCountdown != homePageBean.getYbjlcx_time()) {
            ybCxCountdown = homePageBean.getYbjlcx_time();
        }

        // Text is written only when is_view is 1, matching the branch that counts it down in the
        // timer.
        if (homePageBean.getIs_view() == 1) {
            mViewModel.getYbCountdown().setValue(TimeFormatter.format(ybRewardCountdown));
        }
        // Starts the timer if it is not running, for example after it stopped itself while
        // homePageBean was null.
        startCountdownTimer();

        // The widget is shown only when both zqj_time and zqj_num are at least 0; a negative value
        // in either tears the existing view down.
        if (homePageBean.getZqj_time() >= 0
                && homePageBean.getZqj_num() >= 0) {
            updateRedPacketView();
        } else {
            if (redPacketController != null) {
                redPacketController.onDestroy();
            }
        }
        // Posts the formatted balances so that other EventBus subscribers see the same values
        // shown here.
        EventBus.getDefault().post(new NoticeBean(gold, yuanBao, homePageBean.getGold_dan_wei(), homePageBean.getYbgold_dan_wei()));
    }

    private void playBothCoinAnims() {
        AnimUtil.startCoinAnim(mDatabind.coinImage1, mDatabind.coinTarget1, mActivity, mDatabind.coinLayer, 1f);
        AnimUtil.startCoinAnim(mDatabind.coinImage2, mDatabind.coinTarget2, mActivity, mDatabind.coinLayer, 1f);
    }

    /**
     * Modes 0 and 3 (gold results) show modeViewA and fly coin 1, mode 1 (yuanbao result) shows
     * modeViewB and flies coin 2, and any other mode, such as 2 for circleRed, shows both.
     */
    private void startRewardAnimation(int rewardMode) {
        currentMode = rewardMode;
        mDatabind.coinLayer.setVisibility(View.VISIBLE);
        mDatabind.overlayView.setVisibility(View.VISIBLE);
        // Each loop adds 200 ms per coin, so after eight coins offset is 1600 ms, which times the
        // tasks below.
        int offset = 0;
        if (rewardMode == 0 || rewardMode == 3) {
            mDatabind.modeViewA.setVisibility(View.VISIBLE);
            mDatabind.modeViewB.setVisibility(View.GONE);
            for (int i = 0; i < 8; i++) {
                mDatabind.coinLayer.postDelayed(() -> playFirstCoinAnim(), offset);
                offset += 200;
            }
        } else if (rewardMode == 1) {
            mDatabind.modeViewA.setVisibility(View.GONE);
            mDatabind.modeViewB.setVisibility(View.VISIBLE);
            for (int i = 0; i < 8; i++) {
                mDatabind.coinLayer.postDelayed(() -> playSecondCoinAnim(), offset);
                offset += 200;
            }
        } else {
            mDatabind.modeViewA.setVisibility(View.VISIBLE);
            mDatabind.modeViewB.setVisibility(View.VISIBLE);
            for (int i = 0; i < 8; i++) {
                mDatabind.coinLayer.postDelayed(() -> playBothCoinAnims(), offset);
                offset += 200;
            }
        }

        // Hides the overlay once the last coin has been posted, at 1600 ms.
        HandlerUtils.postDelayed(new DelayTask() {
            @Override
            public void run() {
                if (isFragmentInvalid()) {
                    return;
                }
                mDatabind.overlayView.setVisibility(View.GONE);
            }
        }, offset);
        // Playback resumes at a fixed 900 ms, before the coins finish; modes 0 to 3 all resume it.
        HandlerUtils.postDelayed(new DelayTask() {
            @Override
            public void run() {
                if (currentMode == 0 || currentMode == 3) {
                    PlaybackManager.getInstance().resumeVideo();
                } else if (currentMode == 1) {
                    PlaybackManager.getInstance().resumeVideo();
                } else if (currentMode == 2) {
                    PlaybackManager.getInstance().resumeVideo();
                }
            }
        },900);
        // Runs at offset + 1000, i.e. 2600 ms, and reads the rewardMode parameter rather than
        // currentMode, so a later call cannot change its branch.
        HandlerUtils.postDelayed(new DelayTask() {
            @Override
            public void run() {
                if (isFragmentInvalid()) {
                    return;
                }
                mDatabind.overlayView.setVisibility(View.GONE);
                // Refreshes page data so the balances include the reward just shown.
                submitTaskReward("0");
                if (rewardMode == 3) {
                    setTxGuideVisible(true);
                }
                if (rewardMode == 0 || rewardMode == 3) {
                    playScaleAnimation(mDatabind.modeViewD);
                } else if (rewardMode == 1) {
                    playScaleAnimation(mDatabind.modeViewC);
                } else {
                    playScaleAnimation(mDatabind.modeViewD);
                    playScaleAnimation(mDatabind.modeViewC);
                }
            }
        }, offset + 1000);
    }

    /**
     * The Timer fires immediately and then every 1000 ms on its own thread; each tick is posted to
     * the main thread, where LiveData setValue is allowed. The tick stops the timer when the
     * fragment is invalid or no page data exists, and the next updateGoldDisplay starts it again.
     */
    private void startCountdownTimer() {
        if (isTimerRunning) {
            return;
        }
        stopCountdownTimer();
        isTimerRunning = true;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HandlerUtils.post(new DelayTask() {
                    @Override
                    public void run() {
                        if (isFragmentInvalid()
                                || homePageBean == null) {
                            stopCountdownTimer();
                            return;
                        }

                        // The tick counter advances only while resumed, so time spent paused does
                        // not bring the next barrage closer.
                        if (isResumed) {
                            if (barrageTick % BARRAGE_TICK_UNIT == 0) {
                                showNextBarrage();
                            }
                            barrageTick++;
                        }

                        // Example: with 3 seconds left, three ticks bring it to 0, the text
                        // becomes "00:00", the reward entry hides and scene "1" is requested 500
                        // ms later. The > 0 check stops further ticks from firing again before
                        // data reloads.
                        if (ybRewardCountdown > 0
                                && homePageBean.getIs_view() == 1) {
                            ybRewardCountdown--;
                            mViewModel.getYbCountdown().setValue(TimeFormatter.format(ybRewardCountdown));
                            if (ybRewardCountdown <= 0) {
                                mViewModel.getYbCountdown().setValue("00:00");
                                mViewModel.getYbRewardShown().setValue(false);
                                HandlerUtils.postDelayed(new DelayTask() {
                                    @Override
                                    public void run() {
                                        submitTaskReward("1");
                                    }
                                }, 500);
                            }
                        } else if (ybCxCountdown > 0 && homePageBean.getIs_view() != 1) {
                            ybCxCountdown--;
                            if (ybCxCountdown <= 0) {
                                HandlerUtils.postDelayed(new DelayTask() {
                                    @Override
                                    public void run() {
                                        submitTaskReward("0");
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Playback resumes first. Action 1 plays a rewarded video whose result comes back in
     * onDpRewardEvent. For action 2, vedio_type 0 claims redId at once, 1 runs a VideoAdManager ad
     * with action 1006, and 2 a full-screen video whose result comes back in onFullRewardEvent.
     */
    private void onDpRewardResult(int action) {
        setVideoPlayEnabled(true);
        if (action == 1) { // 观看广告
            showRewardTips(0);
            loadRewardVideo(AdRewardEvent.TYPE_DP);
        } else if (action == 2) {
            if (circleRedBean.getVedio_type() == 0) {
                submitRedIdReward();
            } else if (circleRedBean.getVedio_type() == 1) { // 激励广告
                loadRewardAd(1006);
            } else if (circleRedBean.getVedio_type() == 2) { // 全屏视频激励
                showRewardTips(0);
                loadFullRewardVideo(6000);
            }
        }
    }

    /**
     * 加载激励广告
     */
    private void loadRewardVideo(int type) {
        if (isFragmentInvalid()) {
            return;
        }
        // rewardType lets onRewardLoadingEvent match loading events to this ad. isWaitingReward stops
        // onResume from refreshing the page while the ad screen covers the fragment. Both are set
        // before the ad shows. The event handlers clear isWaitingReward.
        rewardType = type;
        isWaitingReward = true;
        // With a null callback, the result is read from the EventBus AdPriceEvent of type 16000
        // that onDpRewardEvent handles.
        BaseRewardPresenter rewardVideoPresenter = RewardVideoPresenter.getInstance(mActivity);
        rewardVideoPresenter.setTaskInfo(type, "", "");
        rewardVideoPresenter.setRewardCallback(null);
        rewardVideoPresenter.showRewardVideo(16000, mActivity);
    }

    /**
     * Can be called repeatedly: after the first call countdownTimer is null and only the flag is
     * cleared again.
     */
    private void stopCountdownTimer() {
        isTimerRunning = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * Action 1 plays a rewarded video of TYPE_YB; onDpRewardEvent then calls requestCircleYuanBao,
     * whose result plays animation mode 1.
     */
    private void onYbRewardResult(int action) {
        setVideoPlayEnabled(true);
        if (action == 1) { // 观看广告
            showRewardTips(1);
            loadRewardVideo(AdRewardEvent.TYPE_YB);
        }
    }

    /**
     * An empty avatar URL skips the item. The avatar loads at head_size, and on success the view
     * is attached to the video controller, unless the fragment is gone or no controller exists by
     * then.
     */
    private void addBarrageItem(String name, String avatarUrl) {
        if (isFragmentInvalid()
                || TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        try {
            View barrageView = View.inflate(mActivity, R.layout.item_barrage, null);
            TextView tvBarrageName = barrageView.findViewById(R.id.tvBarrageName);
            CircleImageView headView = barrageView.findViewById(R.id.imgBarrageHead);
            tvBarrageName.setText(name);
            int headSize = (int) getResources().getDimension(R.dimen.head_size);
            Glide.with(mActivity).asBitmap().load(avatarUrl)
                    .error(R.mipmap.icon_touxiang)
                    .into(new CustomTarget<Bitmap>(headSize, headSize) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (isFragmentInvalid()
                                    || headView == null) {
                                return;
                            }
                            if (mDatabind.videoView.getController() == null) {
                                return;
                            }
                            headView.setImageBitmap(resource);
                            mDatabind.videoView.getController().attachBarrageView(barrageView);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadRewardVideo but for full-screen video; the result arrives as a RewardEvent carrying
     * the same type, which onFullRewardEvent checks for 6000.
     */
    private void loadFullRewardVideo(int type) {
        if (isFragmentInvalid()) {
            return;
        }
        rewardType = type;
        isWaitingReward = true;
        FullScreenVideoPresenter.getInstance(mActivity).showFullScreenVideo(mActivity, type);
    }

    /**
     * With no redId there is nothing to claim; clearing isTaskRewardMode makes the xiaoERed result
     * play the gold animation.
     */
    private void submitRedIdReward() {
        if (!TextUtils.isEmpty(redId)) {
            isTaskRewardMode = false;
            mViewModel.requestHomeXiaoERed(redId);
        }
    }

    /**
     * onAdShown pauses playback while onAdRewarded and onAdFailed resume it; only action 1006
     * claims a reward, so action 1005 from maybeLoadRewardAd only toggles playback.
     */
    private void loadRewardAd(int type) {
        if (videoAdManager == null) {
            videoAdManager = VideoAdManager.getInstance(mActivity);
            videoAdManager.setListener(new VideoAdListener() {
                @Override
                public void onAdRewarded(int action) {
                    setVideoPlayEnabled(true);
                    if (action == 1006) {
                        submitRedIdReward();
                    }
                }

                @Override
                public void onAdFailed(int action) {
                    setVideoPlayEnabled(true);
                }

                @Override
                public void onAdShown(int action) {
                    setVideoPlayEnabled(false);
                }
            });
        }
        videoAdManager.loadAd(mActivity, type);
    }

    private void playSecondCoinAnim() {
        AnimUtil.startCoinAnim(mDatabind.coinImage2, mDatabind.coinTarget2, mActivity, mDatabind.coinLayer, 1f);
    }

    /**
     * Called by the timer every 15 resumed ticks; it takes the entry at tanIndex, wrapping to 0
     * past the end, and advances only after a non-null entry.
     */
    private void showNextBarrage() {
        if (isFragmentInvalid()
                || homePageBean == null
                || homePageBean.getTan() == null
                || homePageBean.getTan().isEmpty()) {
            return;
        }
        try {
            List<HomePageBean.TanBean> tanList = homePageBean.getTan();
            if (tanIndex >= tanList.size()) {
                tanIndex = 0;
            }
            HomePageBean.TanBean bean = tanList.get(tanIndex);
            if (bean != null) {
                addBarrageItem(bean.getName(), bean.getPic());
                tanIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One ScaleAnimation is shared by every target, so in mode 2 both views use the same instance.
     * It grows the view to 110% around its centre over 200 ms without repeating, and the view
     * returns to normal size since fillAfter is not set.
     */
    private void playScaleAnimation(View targetView) {
        if (isFragmentInvalid()) {
            return;
        }
        if (targetView == null) {
            return;
        }
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(
                    1f, 1.1f, // X轴
                    1f, 1.1f, // Y轴
                    Animation.RELATIVE_TO_SELF, 0.5f, // X轴缩放中心（相对自身宽度）
                    Animation.RELATIVE_TO_SELF, 0.5f  // Y轴缩放中心（相对自身高度）
            );
        }
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setDuration(200);
        targetView.startAnimation(scaleAnimation);
    }

    /**
     * View-model streams are tied to the view lifecycle, and app-wide events use
     * observeInActivity. Reward data received here drives startRewardAnimation, whose final step
     * refreshes the page.
     */
    @Override
    public void createObserver() {
        if (mViewModel == null) {
            return;
        }
        if (isFragmentInvalid()) {
            return;
        }
        mViewModel.getFailedType().observe(this.getViewLifecycleOwner(), new Observer<FailedTypeBean>() {
            @Override
            public void onChanged(FailedTypeBean data) {
                if (!TextUtils.equals("requestHomeXiaoERed", data.getCallType())
                        && !TextUtils.equals("requestHomeCircleRed", data.getCallType())
                        && !TextUtils.equals("requestCircleYuanBao", data.getCallType())) {
                    TextUtils.equals("requestPageData", data.getCallType());
                }
            }
        });
        // Each emission replaces the page data and redraws balances, countdowns and the red-packet
        // view.
        mViewModel.getHomePage().observe(getViewLifecycleOwner(), new Observer<HomePageBean>() {
            @Override
            public void onChanged(HomePageBean data) {
                homePageBean = data;
                updateGoldDisplay();
            }
        });
        // While isDpRewardPending is set, the result only fills the dialog. Otherwise it is an
        // ad-backed claim: the widget animation stops, redId is cleared and both amounts animate
        // in mode 2.
        mViewModel.getCircleRed().observe(getViewLifecycleOwner(), new Observer<HomeCircleRedBean>() {
            @Override
            public void onChanged(HomeCircleRedBean data) {
                if (isFragmentInvalid() || data == null) {
                    return;
                }
                if (mViewModel == null) {
                    return;
                }
                circleRedBean = data;

                if (isDpRewardPending) {
                    showDpRewardDialog();
                } else {
                    if (redPacketController != null) {
                        redPacketController.setAnimStatus(-1);
                    }
                    redId = "";
                    mViewModel.getRewardGold().setValue("+" + data.getGold());
                    mViewModel.getRewardYuanBao().setValue("+" + data.getYb());
                    startRewardAnimation(2);
                }
            }
        });
        // Results from submitRedIdReward animate gold in mode 0. Task results set widget status 4
        // with the gold amount, then refresh after 300 ms.
        mViewModel.getXiaoERed().observe(getViewLifecycleOwner(), new Observer<HomeCircleRedBean>() {
            @Override
            public void onChanged(HomeCircleRedBean data) {
                if (isFragmentInvalid() || data == null) {
                    return;
                }
                if (mViewModel == null) {
                    return;
                }
                if (!isTaskRewardMode) {
                    if (redPacketController != null) {
                        redPacketController.setAnimStatus(-1);
                    }
                    mViewModel.getRewardGold().setValue("+" + data.getGold());
                    startRewardAnimation(0);
                } else {
                    if (redPacketController != null) {
                        redPacketController.setAnimStatus(4);
                        redPacketController.setGoldText(data.getGold());
                    }
                    HandlerUtils.postDelayed(new DelayTask() {
                        @Override
                        public void run() {
                            if (isFragmentInvalid()) {
                                return;
                            }
                            submitTaskReward("0");
                        }
                    }, 300);
                }
            }
        });
        // Result of the yuanbao ad claim; shows the amount and animates in mode 1.
        mViewModel.getCircleYuanBao().observe(getViewLifecycleOwner(), new Observer<HomeCircleRedBean>() {
            @Override
            public void onChanged(HomeCircleRedBean data) {
                if (isFragmentInvalid() || data == null) {
                    return;
                }
                if (mViewModel == null) {
                    return;
                }
                mViewModel.getRewardYuanBao().setValue("+" + data.getYb());
                startRewardAnimation(1);
            }
        });
        // State 0 plays a rewarded video of TYPE_TASK, 1 requests the new-user red packet at once,
        // 2 and 3 pause and resume playback and set isAppInBackground to match.
        AppKTKt.appEvents().getNewUserState().observeInActivity(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                if (isFragmentInvalid() || mViewModel == null) {
                    return;
                }
                if (data == 0) {
                    loadRewardVideo(AdRewardEvent.TYPE_TASK);
                } else if (data == 1) {
                    mViewModel.requestNewUserRedPacket();
                } else if (data == 2) {
                    isAppInBackground = true;
                    setVideoPlayEnabled(false);
                } else if (data == 3) {
                    isAppInBackground = false;
                    setVideoPlayEnabled(true);
                }
            }
        });
        // Stores KEY_NEW_USER_RED, resumes playback and animates in mode 3, which also shows the
        // withdrawal guide at the end.
        mViewModel.getRedPacket().observe(getViewLifecycleOwner(), new Observer<RedPacketBean>() {
            @Override
            public void onChanged(RedPacketBean data) {
                if (isFragmentInvalid() || mViewModel == null || data == null) {
                    return;
                }
                isAppInBackground = false;
                setVideoPlayEnabled(true);
                MmkvStore.INSTANCE.putBoolean("KEY_NEW_USER_RED", true);
                mViewModel.getRewardGold().setValue("+" + data.getHongbao_gold());
                startRewardAnimation(3);
            }
        });
        // Value 1 hides the guide, and the stored flag then keeps it hidden for good.
        AppKTKt.appEvents().getFourthTabSelectedEvent().observeInActivity(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                if (isFragmentInvalid()) {
                    return;
                }
                if (data == 1) {
                    setTxGuideVisible(false);
                }
            }
        });
    }

    /**
     * Sets this fragment and the view model on the binding for layout expressions, then places the
     * feed fragment in drawVideoLay.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mDatabind.setFragment(this);
        mDatabind.setViewModel(mViewModel);
        drawVideoManager = new DrawVideoManager();
        drawVideoManager.setListener(this);
        drawVideoManager.attachTo(getChildFragmentManager(), R.id.drawVideoLay);
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_draw_video;
    }

    @Override
    public void onCreate(@Nullable @androidx.annotation.Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops the timer, tears down the widget, destroys the feed fragment only while its lifecycle
     * is at least CREATED, then unregisters from EventBus and releases PlaybackManager.
     */
    @Override
    public void onDestroy() {
        stopCountdownTimer();
        if (redPacketController != null) {
            redPacketController.onDestroy();
        }
        super.onDestroy();
        if (drawVideoManager != null && drawVideoManager.getFragment() != null
                && drawVideoManager.getFragment().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            drawVideoManager.getFragment().onDestroy();
        }
        EventBus.getDefault().unregister(this);
        PlaybackManager.getInstance().release();
    }

    /**
     * Handles only type 16000 events and routes them by reward type. isDpRewardPending is cleared
     * before requestHomeCircleRed so the result animates instead of reopening the dialog.
     * isWaitingReward is cleared for any type 16000 event, even one whose reward type matches no
     * branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDpRewardEvent(AdPriceEvent event) {
        if (isFragmentInvalid() || mViewModel == null || event == null) {
            return;
        }
        if (event.getType() == 16000) {
            if (event.getRewardType() == AdRewardEvent.TYPE_DP) {
                isDpRewardPending = false;
                mViewModel.requestHomeCircleRed(event.getData(), redId);
            } else if (event.getRewardType() == AdRewardEvent.TYPE_YB) {
                mViewModel.requestCircleYuanBao(event.getData());
            } else if (event.getRewardType() == AdRewardEvent.TYPE_TASK) {
                mViewModel.requestNewUserRedPacket();
            }
            isWaitingReward = false;
        }
    }

    /**
     * Handles only reward type 6000: type 2 repeats the circle-red request with the event data,
     * and any other type claims redId directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFullRewardEvent(RewardEvent event) {
        if (event == null) {
            return;
        }
        if (event.getRewardType() == 6000) {
            if (event.getType() == 2) {
                isDpRewardPending = false;
                mViewModel.requestHomeCircleRed(event.getData(), redId);
            } else {
                submitRedIdReward();
            }
            isWaitingReward = false;
        }
    }

    /**
     * Forwards the hidden state to the feed fragment held by drawVideoManager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (drawVideoManager != null && drawVideoManager.getFragment() != null) {
            drawVideoManager.getFragment().onHiddenChanged(hidden);
        }
    }

    /**
     * Hides the red-packet view and detaches the video controller, then pauses playback before
     * isResumed is cleared.
     */
    @Override
    public void onPause() {
        if (redPacketController != null) {
            redPacketController.hideView();
        }
        super.onPause();
        // Cleared after setVideoPlayEnabled below, which acts only while isResumed is true.
        setVideoPlayEnabled(false);
        isResumed = false;
        if (mDatabind.videoView.getController() != null) {
            mDatabind.videoView.getController().onDetach();
        }
    }

    /**
     * isResumed is set before anything else so setVideoPlayEnabled at the end takes effect. The
     * page refreshes unless an ad reward is still pending, and the controller is reattached.
     */
    @Override
    public void onResume() {
        isResumed = true;
        if (!isWaitingReward) {
            submitTaskReward("0");
        }
        if (redPacketController != null) {
            redPacketController.attachActivity(mActivity);
        }
        super.onResume();
        setVideoPlayEnabled(true);
        if (mDatabind.videoView.getController() != null) {
            mDatabind.videoView.getController().onAttach();
        }
    }

    /**
     * Only events matching the current rewardType count: playback pauses while the ad loads and
     * resumes when loading ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRewardLoadingEvent(RewardLoadingEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == rewardType) {
            setVideoPlayEnabled(!event.loading);
        }
    }

    /**
     * Lets the red-packet animation run again and clears the paused flag checked by
     * updateRedPacketView.
     */
    @Override
    public void onVideoResumed() {
        isVideoPaused = false;
        if (redPacketController != null) {
            redPacketController.setAnimStatus(1);
        }
    }

    /**
     * Opens the yuanbao reward dialog, subject to its page-data and countdown checks.
     */
    public void onYbRewardClick() {
        showYbRewardDialog();
    }

    /**
     * Asks the view model for the next feed video.
     */
    @Override
    public void loadNextVideo() {
        mViewModel.requestDspVideo();
    }

    /**
     * Loads an interval ad when the switch is on and the counter is a multiple of the rate.
     * Example with rate 3: counts 0 and 3 load an ad, 1 and 2 don't. The counter grows only while
     * the switch is on.
     */
    @Override
    public void maybeLoadRewardAd() {
        if (isFragmentInvalid()) {
            return;
        }
        if (AdConfig.INSTANCE.isSsp_cp_switch()) {
            if (sspCpRate != 0 && sspCpCounter % sspCpRate == 0) {
                loadRewardAd(1005);
            }
            sspCpCounter++;
        }
    }

    /**
     * Sets the mode stream to 3 and the state stream to 1; setAppHomeStateManual sets state 0
     * instead.
     */
    public void setAppHomeStateAuto() {
        AppKTKt.appEvents().getModeLive().setValue(3);
        AppKTKt.appEvents().getStateLive().setValue(1);
    }

    /**
     * Freezes the red-packet animation with status 0 while the feed is paused.
     */
    @Override
    public void onVideoPaused() {
        isVideoPaused = true;
        if (redPacketController != null) {
            redPacketController.setAnimStatus(0);
        }
    }

    /**
     * Marks the next xiaoERed result as a task reward, which updates the widget instead of playing
     * coins, and requests it with redId "0".
     */
    @Override
    public void onTaskRewardRequested() {
        isTaskRewardMode = true;
        mViewModel.requestHomeXiaoERed("0");
    }

    /**
     * Ignored unless resumed; the pending flag makes the resulting circleRed data open the dialog.
     */
    @Override
    public void onRewardVideoRequested() {
        if (isResumed) {
            isDpRewardPending = true;
            mViewModel.requestHomeCircleRed("0.9", "0");
        }
    }

    public void setAppHomeStateManual() {
        AppKTKt.appEvents().getModeLive().setValue(3);
        AppKTKt.appEvents().getStateLive().setValue(0);
    }
}
