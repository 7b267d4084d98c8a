/*
 * Loads one GroMore rewarded ad per request and shows it as soon as it is cached, reporting to the
 * single listener set on the shared instance. Each report carries the action code passed to
 * loadAd. A load failure, a show failure or a video error reports failure. On close, a verified
 * reward reports success and anything else reports failure, and the ad is then destroyed.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.garrilix.common.app.JlApp;

/**
 * 按需加载并立即展示一个 GroMore 激励广告：1005 是每隔 ssp_cp_rate 个视频的插屏，1006 是领红包的激励广告。
 * 结果依次为 onAdShown，然后 onAdRewarded（奖励已验证）或 onAdFailed。
 */
public class VideoAdManager {
    private static VideoAdManager instance;
    private VideoAdListener listener;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static VideoAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new VideoAdManager();
        }
        return instance;
    }

    /**
     * The field is read when each callback fires, so a new listener also receives the results of
     * ads already loading.
     */
    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, int action) {
        GMRewardAd ad = new GMRewardAd(activity, AdConfig.getRewardSlotId());
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder()
                .setUserID(JlApp.Companion.getUserId())
                .setOrientation(1)
                .build();
        ad.loadAd(slot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError error) {
                listener.onAdFailed(action);
            }

            @Override
            public void onRewardVideoAdLoad() {
            }

            // Showing waits for this cached callback, so nothing plays before the video is stored;
            // the earlier load callback does nothing.
            @Override
            public void onRewardVideoCached() {
                show(activity, ad, action);
            }
        });
    }

    private void show(Activity activity, GMRewardAd ad, int action) {
        ad.setRewardAdListener(new GMRewardedAdListener() {
            // Held per show call, so one ad's verified reward never carries over into another ad's
            // close.
            private boolean rewarded;

            @Override
            public void onRewardClick() {
            }

            @Override
            public void onRewardedAdShow() {
                listener.onAdShown(action);
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                listener.onAdFailed(action);
            }

            @Override
            public void onRewardVerify(RewardItem item) {
                // Only marks the reward; the listener hears of it when the ad is closed.
                rewarded = true;
            }

            @Override
            public void onRewardedAdClosed() {
                if (rewarded) {
                    listener.onAdRewarded(action);
                } else {
                    listener.onAdFailed(action);
                }
                // Releases the ad once its outcome has been reported.
                ad.destroy();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                listener.onAdFailed(action);
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showRewardAd(activity);
    }
}
