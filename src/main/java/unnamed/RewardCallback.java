/*
 * Receives a reward claim's outcome: gold and its type, or a failure message.
 */
package unnamed;

/**
 * 激励视频的直接结果（翻倍领取）
 */
public interface RewardCallback {
    void onGoldGained(float gold, String type);

    void onRewardFailed(String msg);
}
