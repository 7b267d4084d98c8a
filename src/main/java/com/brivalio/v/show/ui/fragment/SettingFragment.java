/*
 * Builds a settings screen with a reminder switch, an account-cancel entry and a close action, and
 * hands the fragment to the binding as its click target. initView captures the host activity and
 * styles the system bars. initData then restores the switch from the key-value store and hides the
 * cancel row for stored type 1. saveReminderSwitch writes the switch state back under the same
 * key, so the two stay in step.
 */
package com.brivalio.v.show.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentSettingBinding;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

import unnamed.ReminderHelper;
import unnamed.MmkvStore;

/*
* 设置
* */
public class SettingFragment extends BaseDbFragment<UserMeSettingModel, FragmentSettingBinding> {
    /**
     * Host activity captured in initView; the navigation methods check it for null because
     * getActivity() returns null when the fragment is not attached.
     */
    private Activity activity;

    @Override
    public int layoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        mDatabind.setViewModel(mViewModel);
        mDatabind.setClick(this);
        initStatusBar();
    }

    @Override
    public void initData() {
        super.initData();
        // The switch mirrors the boolean stored under the reminder key and starts off when nothing
        // was saved; saveReminderSwitch writes this same key.
        boolean isReminderOn = MmkvStore.INSTANCE.getBoolean("添加提醒", false);
        if (!isReminderOn) {
            mDatabind.reminderSwitch.setChecked(false);
        } else {
            mDatabind.reminderSwitch.setChecked(true);
        }

        // A missing entry defaults to 1, so with nothing stored the account-cancel row is hidden
        // too.
        int userType = MmkvStore.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        if (userType == 1) {
            mDatabind.accountCancelLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 功能描述：保存提醒开关状态
     * */
    public void saveReminderSwitch() {
        // Reads the switch's current state, so it must run after the toggle has changed. Both
        // branches pass the same fixed number 39321 to the helper and then persist the boolean
        // that initData reads back.
        if (mDatabind.reminderSwitch.isChecked()) {
            ReminderHelper reminderHelper = new ReminderHelper();
            reminderHelper.setReminder(39321, this, true);
            MmkvStore.INSTANCE.putBoolean("添加提醒", true);
        } else {
            ReminderHelper reminderHelper = new ReminderHelper();
            reminderHelper.setReminder(39321, this, false);
            MmkvStore.INSTANCE.putBoolean("添加提醒", false);
        }
    }

    /*
     * 功能描述：开启账号注销
     * */
    public void openAccountCancel() {
        // The cancel page is opened only while an activity is held; otherwise the tap does
        // nothing.
        if (activity != null) {
            BaseReplaceFragmentActivity.Companion.startFragment(new com.brivalio.v.show.ui.fragment.ZXFragment(), activity);
        }
    }

    /*
     * 功能描述：关闭页面
     * */
    public void closePage() {
        if (activity == null) {
            return;
        }
        activity.finish();
    }


    /*
     * 功能描述：初始化状态栏
     * */
    protected void initStatusBar() {
        // Resets styling left by an earlier screen, then sets black status and navigation bars
        // with dark status text. init() applies the settings, so it must stay last.
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.reset();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#000000");
        immersionBar.navigationBarColor("#000000");
        immersionBar.statusBarDarkFont(true, 0.5f);
        immersionBar.init();
    }
}
