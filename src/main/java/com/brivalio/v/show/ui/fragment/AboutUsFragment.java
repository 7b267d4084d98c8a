/*
 * Shows an about page whose version label is "v" plus the app's version name. It has a back action
 * that finishes the host activity and sets a black status bar and navigation bar with dark
 * status-bar icons.
 */
package com.brivalio.v.show.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.utils.DeviceUtils;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentAboutUsBinding;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

public class AboutUsFragment extends BaseDbFragment<UserMeSettingModel, FragmentAboutUsBinding> {

    private Activity activity;

    @Override
    public void initData() {
        super.initData();
        mDatabind.versionTv.setText("v" + DeviceUtils.getVersionName(activity));
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Stored here first because initStatusBar, called just below, uses it, as do initData and
        // onBackClick.
        this.activity = getActivity();
        mDatabind.setViewModel(mViewModel);
        mDatabind.setClick(this);
        mDatabind.setLifecycleOwner(this);
        initStatusBar();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_about_us;
    }

    public void onBackClick() {
        // Does nothing when getActivity returned null in initView.
        if (activity == null) return;
        activity.finish();
    }

    protected void initStatusBar() {
        ImmersionBar.with(activity)
            .reset()
            .fitsSystemWindows(true)
            .statusBarColor("#000000")
            .navigationBarColor("#000000")
            .statusBarDarkFont(true, 0.5f)
            .init();
    }
}
