/*
 * Shows a daily check-in grid with one action button, and runs the reward flow behind it.
 * onResume, pull-to-refresh and the reward-video event all call requestVideoClockInList. The
 * clockInResult observer fills the grid and the text LiveData bound by the layout, and saves nowId
 * and ruleUrl for the click handlers. nowStatus (0, 1 or 2) chooses both the button look and what
 * a click does: status 0 plays a reward video, status 1 claims the reward by nowId, status 2
 * switches tabs. EventBus is registered in initView and unregistered in onDestroy.
 */
package com.brivalio.v.show.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.common.app.JlApp
import com.garrilix.common.app.appEvents
import com.garrilix.common.event.AdPriceEvent
import com.garrilix.common.utils.ToastUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initRecyclerView
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.ClockInAdapter
import com.brivalio.v.show.databinding.FragmentClockInBinding
import com.brivalio.v.show.ui.dialog.ClockInRewardDialog
import com.brivalio.v.show.ui.dialog.ClockInTipsDialog
import com.brivalio.v.show.viewmodel.ClockInViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DelayTask
import unnamed.FeedAdPresenter
import unnamed.HandlerUtils
import unnamed.MmkvStore
import unnamed.PermissionDeniedHelper
import unnamed.ReminderHelper
import unnamed.PermissionUtils
import unnamed.RewardVideoPresenter

@Suppress("CheckResult")
class ClockInFragment : BaseDbFragment<ClockInViewModel, FragmentClockInBinding>() {
    /**
     * Time of the last accepted toSwitch click, compared against clickIntervalMillis to throttle
     * it.
     */
    private var lastClickTime: Long = 0
    private val clockInAdapter: ClockInAdapter by lazy { ClockInAdapter() }
    /**
     * -1 means no current-day id has been loaded yet; both claim paths skip the request while it
     * stays -1.
     */
    private var nowId = -1
    /**
     * Stays empty until the first list result arrives, and onTipsClick does nothing while it is
     * empty.
     */
    private var ruleUrl = ""
    /**
     * Used both as the toSwitch throttle window and as the delay before the switch becomes
     * clickable again.
     */
    private var clickIntervalMillis: Long = 4000

    private fun loadFeedAd() {
        // Logged-in users get no feed ad.
        if (JlApp.isLogin()) {
            return
        }
        val instance = FeedAdPresenter.getInstance(context as Activity?)
        instance.setAdConfig(false, "去打卡", "")
        instance.showFeedAd(context as Activity?, mDatabind.adContainer)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        // Four columns; the last item's wider span is applied once data arrives in createObserver.
        mDatabind.rvClockIn.initRecyclerView(
            GridLayoutManager(context, 4),
            clockInAdapter,
            false
        )
        // The current-day item follows the shared nowStatus, while every other item follows its
        // own status field; values without a branch do nothing.
        clockInAdapter.setOnItemClickListener { adapter, view, position ->
            if ((clockInAdapter.data[position]).isNow) {
                when (mViewModel.nowStatus.value) {
                    0 -> ToastUtil.showToast("任务未完成，继续加油哦")
                    1 -> {
                        if (nowId != -1) {
                            mViewModel.requestClockInReward(nowId.toString())
                        }
                    }

                    2 -> ToastUtil.showToast("奖励已领取")
                }
            } else {
                when ((clockInAdapter.data[position]).status) {
                    0 -> ToastUtil.showToast("打卡天数不足，继续加油哦")

                    2 -> ToastUtil.showToast("奖励已领取")

                    3 -> ToastUtil.showToast("奖励已过期，请及时领取")

                }

            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        mViewModel.clockInResult.observe(viewLifecycleOwner, Observer {
            if (isFragmentInvalid()) return@Observer
            mDatabind.refreshLayout.finishRefresh()
            // Lists with fewer than two entries leave the adapter unchanged. Otherwise the last
            // entry becomes item type 1 with span 2, so it fills half of a four-column row.
            if (it.dakaList.size >= 2) {
                clockInAdapter.setList(it.dakaList)
                clockInAdapter.data[clockInAdapter.data.size - 1].itemType = 1
                clockInAdapter.data[clockInAdapter.data.size - 1].spanSize = 2
                clockInAdapter.notifyDataSetChanged()
                // The lookup reads data at layout time, so it returns each entry's current
                // spanSize.
                clockInAdapter.setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
                    clockInAdapter.data[position].spanSize
                }
            }
            mViewModel.streakText.value = "已经连续打卡 ${it.lXDaka} 天"
            mViewModel.todayCountText.value = "今日已有 ${it.successNum} 人打卡成功"
            mViewModel.progressText.value = "${it.jindu.start}/${it.jindu.end}"
            // start is multiplied by 100 before dividing, which turns the start/end ratio into a
            // percentage.
            mViewModel.progressPercent.value = (it.jindu.start * 100 / it.jindu.end)
            // Stored for the grid click, the action button and the rules dialog.
            nowId = it.isNowId
            ruleUrl = it.guiZeUrl
        })
        // A successful claim reloads the list and shows the gold amount in a dialog that cannot be
        // dismissed by an outside touch or the back key.
        mViewModel.rewardResult.observe(viewLifecycleOwner, Observer {
            if (isFragmentInvalid()) return@Observer
            mViewModel.requestVideoClockInList()
            activity?.let { context ->
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        ClockInRewardDialog(
                            context,
                            it.gold.toString()
                        ) // 奖励确认弹窗
                    )
                    .show()
            }
            // Changing the status to 2 fires the nowStatus observer, which switches the button to
            // its claimed look.
            mViewModel.nowStatus.value = 2

        })
        // Maps each status to the button text and background: go to check in, claim, or earn more.
        mViewModel.nowStatus.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                    mViewModel.checkInButtonText.value = "去打卡"
                    mDatabind.tvCheckIn.setBackgroundResource(R.drawable.shape_go_clock_in)
                }

                1 -> {
                    mViewModel.checkInButtonText.value = "领取奖励"
                    mDatabind.tvCheckIn.setBackgroundResource(R.drawable.shape_get_clock_in)
                }

                2 -> {
                    mViewModel.checkInButtonText.value = "赚收益"
                    mDatabind.tvCheckIn.setBackgroundResource(R.drawable.shape_go_clock_in)
                }
            }
        }
    }

    override fun initData() {
        loadFeedAd()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.vm = mViewModel
        // EventBus throws if the same subscriber is registered twice, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(this@ClockInFragment)) {
            EventBus.getDefault().register(this@ClockInFragment)
        }
        // The switch state is persisted under this key. The request code 39321 given to
        // setReminder is the same one onRequestPermissionsResult matches.
        mDatabind.switchReminder.isChecked = MmkvStore.getBoolean("添加提醒", false)
        mDatabind.switchReminder.setOnCheckedChangeListener { _, isChecked ->
            MmkvStore.putBoolean("添加提醒", isChecked)
            ReminderHelper().setReminder(39321, this, isChecked)
        }
        // finishRefresh is called by the clockInResult observer once the reload returns.
        mDatabind.refreshLayout.setOnRefreshListener {
            mViewModel.requestVideoClockInList()
        }
        setupRecyclerView()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_clock_in
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Type 19000 and reward type 1048 are the values onCheckInClick passes to the reward video, so
     * only that flow reloads this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: AdPriceEvent) {
        if (isFragmentInvalid()) return
        if (mViewModel == null) return
        if (event.type == 19000 && event.rewardType == 1048) {
            // The reload runs one second later. Validity is checked again inside run because the
            // fragment may be gone by then.
            HandlerUtils.postDelayed(object:DelayTask(){
                override fun run() {
                    if (isFragmentInvalid()) return
                    mViewModel?.requestVideoClockInList()
                }
            }, 1000)
        }
    }

    @SuppressLint("CheckResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the reminder request code is handled here.
        if (requestCode == 39321) {
            if (isFragmentInvalid()) return
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission check runs on an io thread. If PermissionUtils still reports no
                // permission, setReminder is retried with true and true is emitted. Otherwise
                // false is emitted, and the main-thread subscriber applies the switch's current
                // state.
                Observable.create<Boolean> { emitter ->
                    val hasPermission = PermissionUtils.isPermissionGranted(activity)
                    if (!hasPermission) {
                        ReminderHelper().setReminder(39321, this, true)
                        emitter.onNext(true)
                    } else {
                        emitter.onNext(false)
                    }
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Granted: the choice the switch holds is applied now.
                        if (!it) ReminderHelper().setReminder(39321, this, mDatabind.switchReminder.isChecked)
                    }
            } else {
                // A denial opens the settings dialog instead.
                PermissionDeniedHelper.showSettingsDialog(activity)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes the list when the user comes back from another
        // screen.
        mViewModel.requestVideoClockInList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ProxyClick {
        /**
         * A click more than 4000 ms after the last accepted one disables the switch, shows a toast
         * and schedules re-enabling after 4000 ms. For example, an accepted click at t=0 followed
         * by a click at t=2000 takes the else branch and makes the switch clickable right away.
         */
        fun toSwitch() {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > clickIntervalMillis) {
                mDatabind.switchReminder.isClickable = false
                ToastUtil.showToast("正在修改日历提醒，请稍后")
                lastClickTime = currentTime
                if (!mDatabind.switchReminder.isClickable) {
                    // 延迟后恢复开关可点击
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(clickIntervalMillis)
                        mDatabind.switchReminder.isClickable = true
                    }
                }
            } else {
                mDatabind.switchReminder.isClickable = true
            }
        }

        fun onTipsClick() {
            activity?.let { context ->
                if (isFragmentInvalid() || TextUtils.isEmpty(ruleUrl)) return@let
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        ClockInTipsDialog(
                            context,
                            ruleUrl
                        ) // 规则弹窗
                    )
                    .show()

            }
        }

        fun onCheckInClick() {
            // Status 0 shows a reward video with task 1048 and type 19000; its completion comes
            // back through onDpRewardEvent. Status 2 posts tab index 0 to the app-wide
            // switchTabEvent.
            when (mViewModel.nowStatus.value) {
                0 -> {
                    RewardVideoPresenter.getInstance(activity).apply {
                        setTaskInfo(1048, "", "")
                        setRewardCallback(null)
                        showRewardVideo(19000, activity)
                    }
                }

                1 -> {
                    // 领取奖励
                    if (nowId != -1) {
                        mViewModel.requestClockInReward(nowId.toString())
                    }
                }

                2 -> {
                    appEvents().switchTabEvent.value = 0
                }
            }
        }
    }
}
