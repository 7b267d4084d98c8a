/*
 * Account-cancellation screen that shows the cancellation page whose URL ToolUserFragment saved in
 * MmkvStore. On logout it asks the view model to clear the user. createObserver listens for that
 * result, and a result that arrives while the fragment is valid shows a notice, then calls
 * AppManager's finishAll and exitApp. The web loading callbacks are accepted but left empty.
 */
package com.garrilix.lqxs.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppManager;
import com.garrilix.lqxs.R;
import com.garrilix.lqxs.databinding.ToolFragmentZxBinding;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.mvvm.base.BaseDbFragment;

import java.util.Objects;

import com.garrilix.common.utils.ToastUtil;

import unnamed.MmkvStore;
import unnamed.WebLoadingListener;

public class ToolZXFragment extends BaseDbFragment<UserMeSettingModel, ToolFragmentZxBinding> implements WebLoadingListener {

    private Activity activity;


    /**
     * Ignored while isFragmentInvalid() is true, so a late result does not exit the app.
     */
    private void onLogoutResult(Objects data) {
        if (isFragmentInvalid())return;
        ToastUtil.showLong("注销成功，退出App");
        //退出App
        AppManager.getInstance().finishAll();
        AppManager.getInstance().exitApp();
    }

    @Override
    public void createObserver() {
        super.createObserver();
        //注销
        mViewModel.getUserCleared().observe(getViewLifecycleOwner(), result -> onLogoutResult(result));
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the URL stored under 注销 by ToolUserFragment.updateUserInfo; if that screen never
        // received a config, the default value is loaded.
        getMDatabind().webView.loadUrl(MmkvStore.INSTANCE.getString("注销",""));
        getMDatabind().webView.setWebLoadingListener(this);
    }
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        getMDatabind().setViewModel(mViewModel);
        getMDatabind().setFragment(this);
        setStatusBar();
    }

    @Override
    public int layoutId() {
        return R.layout.tool_fragment_zx;
    }

    public void finishActivity(){
        if(activity == null)return;
        activity.finish();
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

    public void logout(){
        // Does nothing until the view model exists; otherwise the request's outcome arrives
        // through the observer set in createObserver.
        if(mViewModel == null)return;
        mViewModel.requestClearUser();
    }


    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

    }

    @Override
    public void onPageFinished(WebView webView, String s) {

    }

    @Override
    public void onPageError() {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }
}
