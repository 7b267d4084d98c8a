/*
 * Runs a daily-task screen. OneDayWorldViewModel supplies the task list, which fills the recycler,
 * the balances and the yuanbao progress, and it also supplies three reward responses that end in
 * coin animations. A claim takes two steps. Tapping a status-1 task requests a red packet, and its
 * response opens DpRewardDialogFragment and stores the red id in pendingRedId. Choosing the video
 * there plays a reward ad. EventBus then delivers an AdPriceEvent, which sends the request again
 * with that id, so the second response plays the reward instead of opening the dialog. Claiming at
 * once from the dialog and claiming yuanbao use their own requests, and after each animation the
 * list is reloaded.
 */
package com.brivalio.v.show.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.garrilix.common.app.AppKTKt;
import com.garrilix.common.bean.HomeCircleRedBean;
import com.garrilix.common.bean.TaskListBean;
import com.garrilix.common.event.AdRewardEvent;
import com.garrilix.common.event.AdPriceEvent;
import com.garrilix.common.model.videoshow.TaskRedXiaoBean;
import com.garrilix.common.utils.AnimUtil;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.common.widget.YuanbaoRecycerView;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentOneworldBinding;
import com.brivalio.v.show.ui.dialog.DpRewardDialogFragment;
import com.brivalio.v.show.viewmodel.OneDayWorldViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.HandlerUtils;
import unnamed.RewardVideoPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.DelayTask;
import unnamed.BaseRewardPresenter;
import unnamed.PlaybackManager;
import unnamed.MmkvStore;

public class OneDayWorldFragment extends BaseDbFragment<OneDayWorldViewModel, FragmentOneworldBinding> implements YuanbaoRecycerView.OnClickItemWorld {

    /**
     * The task last tapped with status 1. Its tid goes into the immediate claim from the dialog
     * and into the request sent after a gold reward video.
     */
    TaskListBean.Ren_wu selectedTask;
    private Activity activity;

    /**
     * True when the last task list reported a yb_num above zero. onYuanbaoClaim checks it before
     * starting a video.
     */
    boolean canClaimYuanbao = false;
    /**
     * Cleared when a claimable task is tapped and set again 1500 ms after the next task list
     * arrives, so taps in between send no request.
     */
    boolean canRequestReward = true;

    /**
     * Created on first use and then reused, with its listener bound only once.
     */
    private DpRewardDialogFragment rewardDialog;
    // 使用volatile确保多线程可见性
    private volatile String pendingRedId;

    /**
     * No reward callback is set, so the result comes back only as an AdPriceEvent of type 16000,
     * which onDpRewardEvent handles.
     */
    private void showRewardAd(int type) {
        if (isFragmentInvalid()) return;

        BaseRewardPresenter baseRewardPresenter = RewardVideoPresenter.getInstance(activity);
        baseRewardPresenter.setTaskInfo(type, "", "");
        baseRewardPresenter.setRewardCallback(null);
        baseRewardPresenter.showRewardVideo(16000, activity);
    }

    private void showTipsDialog(int type) {
        if (isFragmentInvalid()) return;
        View view = View.inflate(activity, R.layout.dialog_reward_tips, null);
        TextView textView = view.findViewById(R.id.tipsTextTv);
        // Types other than 0 and 1 leave the layout's own text in the toast view.
        if (type == 0) {
            textView.setText(Html.fromHtml(getString(R.string.home_reward_tips_des), Html.FROM_HTML_MODE_COMPACT));
        } else if (type == 1) {
            textView.setText("看视频得元宝\n立即提现");
        }
        ToastUtil.showCustomView(activity, view);
    }

    private void handleDialogAction(int action) {
        // Action 0 drops the pending id. Action 1 keeps it and starts a gold reward video. Action
        // 2 claims at once through requestTaskRedXiao, whose response plays the gold animation.
        // Other values do nothing.
        if (action == 0) {
            pendingRedId = "";
        } else if (action == 1) {
            showTipsDialog(0);
            // 看视频后再请求 - 保持pendingRedId不变
            showRewardAd(AdRewardEvent.TYPE_GOLD);
            // 注意：不要在这里清空pendingRedId，需要保持到看完视频后
        } else if (action == 2) {
            // 立即领取
            pendingRedId = "";
            if (selectedTask != null) {
                mViewModel.requestTaskRedXiao(selectedTask.getTid() + "");
            }
        }
    }

    private void animateYuanbao() {
        // A single coin flight from frameLayout toward yuanbaoTv, drawn inside dpLayout.
        AnimUtil.startCoinAnim(mDatabind.frameLayout, mDatabind.yuanbaoTv, activity, mDatabind.dpLayout, 2.0F);
    }

    /**
     * Ten bursts 200 ms apart (type 0 gold, 1 yuanbao, anything else both) leave delay at 2000 ms.
     * The mask hides at 2000 ms, and the list reloads at 4000 ms. PlaybackManager resumes at 900
     * ms.
     */
    private synchronized void playResultAnimation(int type) {
        mDatabind.dpLayout.setVisibility(View.VISIBLE);
        mDatabind.maskView.setVisibility(View.VISIBLE);
        int delay = 0;
        if (type == 0) {
            mDatabind.goldLayout.setVisibility(View.VISIBLE);
            mDatabind.yuanbaoLayout.setVisibility(View.GONE);
            for (int i = 0; i < 10; i++) {
                mDatabind.dpLayout.postDelayed(() -> {
                    animateGold();
                }, delay);
                delay += 200;
            }
        } else if (type == 1) {
            mDatabind.goldLayout.setVisibility(View.GONE);
            mDatabind.yuanbaoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 10; i++) {
                mDatabind.dpLayout.postDelayed(() -> {
                    animateYuanbao();
                }, delay);
                delay += 200;
            }
        } else {
            mDatabind.goldLayout.setVisibility(View.VISIBLE);
            mDatabind.yuanbaoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 10; i++) {
                mDatabind.dpLayout.postDelayed(() -> {
                    animateGoldAndYuanbao();
                }, delay);
                delay += 200;
            }
        }

        // The resume is scheduled at 900 ms for every type and undoes the pause made when the
        // reward dialog opened.
        HandlerUtils.postDelayed(new DelayTask() {
            @Override
            public void run() {
                PlaybackManager.getInstance().resumeVideo();
            }
        }, 900);

        HandlerUtils.postDelayed(new DelayTask() {
            @Override
            public void run() {
                if (isFragmentInvalid()) return;
                mDatabind.maskView.setVisibility(View.GONE);
            }
        }, delay);

        // requestTaskList makes the list observer run again, and that observer also schedules
        // canRequestReward back to true.
        HandlerUtils.postDelayed(new DelayTask() {
            @Override
            public void run() {
                if (isFragmentInvalid()) return;
                mDatabind.maskView.setVisibility(View.GONE);
                mViewModel.requestTaskList();
            }
        }, delay + 2000);

    }

    private void updateTitleAlpha(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Below 120 px the modulo leaves scrollY unchanged, so alpha grows by 0.01 per pixel:
        // scrollY 60 gives 0.6 and 100 gives 1.0. From 120 on, the title stays fully opaque.
        if (scrollY < 120) {
            float alpha = (float) (scrollY % 120) / 100;
            Log.e("scroll", "scrollX" + alpha);
            mDatabind.titleLayout.setAlpha(alpha);
        } else {
            mDatabind.titleLayout.setAlpha(1);
        }
    }

    private void onRefresh(RefreshLayout v) {
        // The task list observer calls finishRefresh once the reloaded list arrives.
        mViewModel.requestTaskList();
    }

    private void animateGoldAndYuanbao() {
        // Gold coins fly from frameTwoLayout to goldTv, and at the same moment yuanbao coins fly
        // from frameLayout to yuanbaoTv.
        AnimUtil.startCoinAnim(mDatabind.frameTwoLayout, mDatabind.goldTv, activity, mDatabind.dpLayout, 2.0F);
        AnimUtil.startCoinAnim(mDatabind.frameLayout, mDatabind.yuanbaoTv, activity, mDatabind.dpLayout, 2.0F);
    }

    private void animateGold() {
        AnimUtil.startCoinAnim(mDatabind.frameTwoLayout, mDatabind.goldTv, activity, mDatabind.dpLayout, 2.0F);
    }

    private void showCircleRedDialog(HomeCircleRedBean bean) {
        if (isFragmentInvalid() || bean == null) return;
        // 更新pendingRedId为当前领取到的红包ID
        pendingRedId = bean.getRed_id();
        // Later responses reuse this instance and show it only when it is not already showing.
        if (rewardDialog == null) {
            rewardDialog = DpRewardDialogFragment.newInstance();
            rewardDialog.setListener(result -> handleDialogAction(result));
        }
        // Playback is paused only when a new dialog is actually shown.
        if (!rewardDialog.isShowing()) {
            PlaybackManager.getInstance().pauseVideo();
            rewardDialog.show(getChildFragmentManager(), "每日任务红包任务界面", bean);
        }
    }

    @Override
    public void createObserver() {
        super.createObserver();
        // Three responses are observed: the task red packet, the immediate claim and the yuanbao
        // reward.
        if (mViewModel == null || isFragmentInvalid()) return;

        mViewModel.getTaskRed().observe(getViewLifecycleOwner(), new Observer<HomeCircleRedBean>() {
            @Override
            public void onChanged(HomeCircleRedBean homeCircleRedBean) {
                if (isFragmentInvalid() || homeCircleRedBean == null || mViewModel == null) return;
                synchronized (this) {
                    // This routing depends on pendingRedId: onItemClick clears it, and
                    // showCircleRedDialog sets it.
                    if (TextUtils.isEmpty(pendingRedId)) {
                        showCircleRedDialog(homeCircleRedBean);
                    } else {
                        playClaimedReward(homeCircleRedBean);
                    }
                }
            }

            private void playClaimedReward(HomeCircleRedBean homeCircleRedBean) {
                // Clearing the id sends the next red-packet response back to the dialog path. The
                // gold and yuanbao amounts are then shown with a plus sign, and type 2 plays both
                // coin bursts.
                pendingRedId = "";
                mViewModel.getTaskGoldText().setValue("+" + homeCircleRedBean.getGold());
                mViewModel.getTaskYbText().setValue("+" + homeCircleRedBean.getYb());
                playResultAnimation(2);
            }
        });

        mViewModel.getTaskRedXiao().observe(getViewLifecycleOwner(), new Observer<TaskRedXiaoBean>() {
            @Override
            public void onChanged(TaskRedXiaoBean taskRedXiaoBean) {
                Log.e("TaskRedXiaoe", "-------- objects = " + taskRedXiaoBean + " isFragmentDestroy = " + isFragmentInvalid() + " mViewModel =  " + mViewModel);
                if (isFragmentInvalid() || taskRedXiaoBean == null || mViewModel == null) return;
                Log.e("TaskRedXiaoe", "Gold = " + taskRedXiaoBean.getGold());
                // An empty gold value leaves the gold label blank, yet the gold animation still
                // plays.
                if (!TextUtils.isEmpty(taskRedXiaoBean.getGold())) {
                    mViewModel.getTaskGoldText().setValue("+" + taskRedXiaoBean.getGold());
                } else {
                    mViewModel.getTaskGoldText().setValue("");
                }
                playResultAnimation(0);
            }
        });
        mViewModel.getCircleYuanBao().observe(getViewLifecycleOwner(), new Observer<HomeCircleRedBean>() {
            @Override
            public void onChanged(HomeCircleRedBean homeCircleRedBean) {
                if (isFragmentInvalid() || mViewModel == null || homeCircleRedBean == null) return;
                // Shows the yuanbao amount with a plus sign (yb 5 gives "+5") and plays the
                // yuanbao bursts.
                mViewModel.getTaskYbText().setValue("+" + homeCircleRedBean.getYb());
                playResultAnimation(1);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        if (isFragmentInvalid() || mViewModel == null) return;

        // A null list returns before finishRefresh, while a list with no ren_wu still ends the
        // refresh below.
        mViewModel.getTaskList().observe(getViewLifecycleOwner(), taskListBean -> {
            if (isFragmentInvalid() || taskListBean == null || mDatabind == null) return;
            if (taskListBean.getRen_wu() != null) {
                mDatabind.taskRecycler.setItems((ArrayList<TaskListBean.Ren_wu>) taskListBean.getRen_wu());

                // Scheduled each time a list with tasks arrives, and guarded because the fragment
                // may be gone after 1500 ms.
                HandlerUtils.postDelayed(new DelayTask() {
                    @Override
                    public void run() {
                        if (isFragmentInvalid()) return;
                        canRequestReward = true;
                    }
                }, 1500);

                // Only status-1 tasks count as available, the same status onItemClick treats
                // as claimable.
                int count = 0;
                for (TaskListBean.Ren_wu ren_wu : taskListBean.getRen_wu()) {
                    if (ren_wu != null && ren_wu.getStatus() == 1) {
                        count++;
                    }
                }
                AppKTKt.appEvents().getRedPointNum().setValue(count);
                Log.e("object", taskListBean.toString());
                // user_gold is shown with two decimals and a fixed suffix, so 3.5 becomes "3.50元".
                mDatabind.goldTv.setText(String.format("%.2f", Double.valueOf(taskListBean.getUser_gold())) + "元");
                mDatabind.yuanbaoTv.setText(taskListBean.getUser_yb() + "个");
                if (taskListBean.getYb() != null) {
                    mDatabind.maxMsgTv.setText(taskListBean.getYb().getMsg_max() + "");
                    mDatabind.minMsgTv.setText(taskListBean.getYb().getMsg_min() + "");
                    mDatabind.ybNumTv.setText(taskListBean.getYb().getYb_num() + "");
                    // The bar is filled to yb_len_num minus yb_num: with yb_len_num 10 and yb_num
                    // 3 it shows 7 of 10, and claiming stays allowed while yb_num is above 0.
                    canClaimYuanbao = taskListBean.getYb().getYb_num() > 0;
                    mDatabind.ybProgress.setMax(taskListBean.getYb().getYb_len_num());
                    mDatabind.ybProgress.setProgress(taskListBean.getYb().getYb_len_num() - taskListBean.getYb().getYb_num());
                }
            }
            mDatabind.refreshLayout.finishRefresh();
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        this.activity = getActivity();
        mDatabind.setViewModel(mViewModel);
        mDatabind.setFragment(this);
        mDatabind.setLifecycleOwner(this);
        mViewModel.requestTaskList();
        mDatabind.taskRecycler.setOnClickItemListener(this);
        mDatabind.refreshLayout.setOnRefreshListener(this::onRefresh);
        // Starting empty means the first red-packet response opens the dialog.
        pendingRedId = "";
        mDatabind.scrollView.setOnScrollChangeListener(this::updateTitleAlpha);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_oneworld;
    }

    @Override
    public void onItemClick(TaskListBean.Ren_wu ren_wu) {
        // Status 0 switches to tab 0, status 1 starts a claim when allowed, and any other status
        // shows a toast.
        if (ren_wu.getStatus() == 0) {
            AppKTKt.appEvents().getSwitchTabEvent().setValue(0);
        } else if (ren_wu.getStatus() == 1) {
            if (canRequestReward) {
                selectedTask = ren_wu;
                // Cleared so the response to this request opens the dialog and does not go to
                // playClaimedReward.
                pendingRedId = "";
                // The two "0" values stand where onDpRewardEvent later passes pendingRedId and the
                // ad event's data.
                mViewModel.requestTaskRed(ren_wu.getTid() + "", "0", "0");
                canRequestReward = false;
            }
        } else {
            ToastUtil.showToast("已领取");
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Registration lasts from before super.onCreate until onDestroy unregisters it.
        EventBus.getDefault().register(this);// 注册EventBus
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 注销 EventBus
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDpRewardEvent(AdPriceEvent event) {
        // Only events of type 16000, the value passed to showRewardVideo, are handled.
        // MAIN_ORDERED queues them for the main thread.
        if (event == null || event.getType() != 16000) return;
        if (event.getRewardType() == AdRewardEvent.TYPE_GOLD) {
            // An empty pendingRedId passes this check; only a null id or a missing task stops the
            // request.
            if (selectedTask != null && pendingRedId != null) {
                mViewModel.requestTaskRed(selectedTask.getTid() + "", pendingRedId, event.getData());
            }
        } else if (event.getRewardType() == AdRewardEvent.TYPE_YUANBAO) {
            // Reward types other than gold and yuanbao are ignored.
            mViewModel.requestCircleYuanBao(event.getData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewModel != null) {
            // The list is reloaded on every resume, so balances and task states are fresh when the
            // screen comes back.
            mViewModel.requestTaskList();
        }
        // Resets a stored boolean flag to false on each resume.
        MmkvStore.INSTANCE.putBoolean("去刷视频赚收益", false);
    }

    //领取元宝
    public void onYuanbaoClaim() {
        // Starts the yuanbao video only while the last list reported yuanbao left; otherwise a
        // toast is shown.
        if (canClaimYuanbao) {
            showTipsDialog(1);
            showRewardAd(AdRewardEvent.TYPE_YUANBAO);
        } else {
            ToastUtil.showToast("元宝已领完，明天再来吧～");
        }
    }

    public void updateTaskState(int status) {
        // The status is set on the tab-switch event before the switch to tab 3 is posted.
        AppKTKt.appEvents().getTabSwitch().setValue(status);
        AppKTKt.appEvents().getSwitchTabEvent().setValue(3);
    }

}
