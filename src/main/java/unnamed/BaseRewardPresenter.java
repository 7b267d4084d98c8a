package unnamed;

import android.app.Activity;

/**
 * 激励视频 Presenter 的约定：页面只持有这个类型
 */
public abstract class BaseRewardPresenter extends BasePresenter {

    /**
     * 设置奖励位置（随奖励事件发回）、任务 id 和设备 id，在 showRewardVideo 之前调用
     */
    public abstract void setTaskInfo(int position, String taskId, String deviceId);

    /**
     * 展示激励视频，callBackType 决定奖励结果以哪种事件发出
     */
    public abstract void showRewardVideo(int callBackType, Activity activity);

    public abstract void setRewardCallback(RewardCallback callback);
}
