package unnamed;

/**
 * 奖励圈（DpRewardView）和短视频组件（DrawVideoManager）通知首页的事件
 */
public interface DpRewardListener {
    /** 视频开始或继续播放 */
    void onVideoResumed();

    /** 视频暂停 */
    void onVideoPaused();

    /** 上滑到了新的视频页 */
    void loadNextVideo();

    /** 新视频页之后，按配置的频率插入广告 */
    void maybeLoadRewardAd();

    /** 转完一圈（不是最后一圈） */
    void onTaskRewardRequested();

    /** 所有圈数转完，领取奖励 */
    void onRewardVideoRequested();

    /** 点了评论；首页不处理 */
    default void onCommentClick() {
    }
}
