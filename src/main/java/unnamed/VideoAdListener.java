package unnamed;

/**
 * VideoAdManager 广告的结果，action 为请求时的动作码（1005 插屏、1006 红包激励）
 */
public interface VideoAdListener {
    void onAdRewarded(int action);

    void onAdFailed(int action);

    void onAdShown(int action);
}
