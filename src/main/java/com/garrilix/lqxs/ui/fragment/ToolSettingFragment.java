/*
 * Settings screen that restores a reminder switch and an account-cancel row from MmkvStore, saves
 * the switch back on request and opens ToolZXFragment for account cancellation. initView stores
 * the activity and binds the view model and this fragment into the layout. The later methods rely
 * on that stored activity.
 */
package com.garrilix.lqxs.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.lqxs.R;
import com.garrilix.lqxs.databinding.ToolFragmentSettingBinding;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import unnamed.ReminderHelper;
import unnamed.MmkvStore;

public class ToolSettingFragment extends BaseDbFragment<UserMeSettingModel, ToolFragmentSettingBinding> {
    private Activity activity;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        getMDatabind().setViewModel(mViewModel);
        getMDatabind().setFragment(this);
        setStatusBar();
    }
    @Override
    public void initData() {
        super.initData();
        // The stored flag defaults to false, so the switch starts off until saveReminderSetting
        // has stored true.
        if(!MmkvStore.INSTANCE.getBoolean("添加提醒",false)){
            getMDatabind().reminderSwitch.setChecked(false);
        }else{
            getMDatabind().reminderSwitch.setChecked(true);
        }
        // The stored value defaults to 1, so the account-cancel row stays hidden unless some other
        // value was stored under this key.
        if(MmkvStore.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY",1)==1){
            //隐藏操作
            getMDatabind().accountCancelItem.setVisibility(View.GONE);
        }
    }

    public void openZXFragment(){
        // Skipped when initView has not yet stored the activity.
        if(activity != null){
            BaseReplaceFragmentActivity.Companion.startFragment(new ToolZXFragment(),activity);
        }
    }
    @Override
    public int layoutId() {
        return R.layout.tool_fragment_setting;
    }

    protected void setStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.reset();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#000000");
        immersionBar.navigationBarColor("#000000");
        immersionBar.statusBarDarkFont(true, 0.5f);
        immersionBar.init();
    }
    /**
     * Applies the switch state through ReminderHelper, then stores the same boolean under the key
     * initData reads, so the screen reopens with the switch as it was left.
     */
    public void saveReminderSetting(){
        if(getMDatabind().reminderSwitch.isChecked()){
            new ReminderHelper().setReminder(39321,this,true);
            MmkvStore.INSTANCE.putBoolean("添加提醒",true);
        } else {
            new ReminderHelper().setReminder(39321,this,false);
            MmkvStore.INSTANCE.putBoolean("添加提醒",false);
        }
    }
    public void finishActivity(){
        if(activity == null)return;
        activity.finish();
    }

}
