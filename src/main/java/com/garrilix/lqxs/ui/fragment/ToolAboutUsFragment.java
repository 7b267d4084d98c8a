/*
 * Shows the about screen under black system bars: the app version with a leading v, plus the app
 * filing number when the user data carries one. initView stores the host activity and binds the
 * view model and this fragment into the layout. initData and setStatusBar then use that stored
 * activity.
 */
package com.garrilix.lqxs.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.lqxs.R;
import com.garrilix.lqxs.databinding.ToolFragmentAboutUsBinding;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.garrilix.common.utils.DeviceUtils;

import unnamed.AdConfig;

public class ToolAboutUsFragment extends BaseDbFragment<UserMeSettingModel, ToolFragmentAboutUsBinding> {
    private Activity activity;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        activity = this.getActivity();
        getMDatabind().setViewModel(mViewModel);
        getMDatabind().setFragment(this);
        setStatusBar();
    }

    @Override
    public void initData() {
        super.initData();
        getMDatabind().versionText.setText("v" + DeviceUtils.getVersionName(activity));
        // An empty or missing filing number leaves beianText with whatever the layout gives it.
        if(!TextUtils.isEmpty(AdConfig.INSTANCE.getUserData().getApp_beian())){
            getMDatabind().beianText.setText("APP备案号：" + AdConfig.INSTANCE.getUserData().getApp_beian());
        }
    }

    @Override
    public int layoutId() {
        return R.layout.tool_fragment_about_us;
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
     * Does nothing when called before initView has stored the activity.
     */
    public void finishActivity(){
        if(activity == null)return;
        activity.finish();
    }

}
