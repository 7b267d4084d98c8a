/*
 * Shows an account-cancel page. initData loads into the web view the URL that UserSettingFragment
 * stored, and requestLogout asks the view model to clear the user. When getUserCleared emits, the
 * fragment shows a toast, logs the user out and exits the app.
 */
package com.brivalio.v.show.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppManager;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentZxBinding;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

import java.util.Objects;

import unnamed.WebLoadingListener;
import unnamed.UserManager;
import unnamed.MmkvStore;

/*
 * 注销页面
 * */
public class ZXFragment extends BaseDbFragment<UserMeSettingModel, FragmentZxBinding> implements WebLoadingListener {
    private Activity activity;

    @Override
    public int layoutId() {
        return R.layout.fragment_zx;
    }

    @Override
    public void createObserver() {
        super.createObserver();
        // Any emission counts as success and leads to logout and app exit; the emitted value
        // itself is never read.
        mViewModel.getUserCleared().observe(getViewLifecycleOwner(), this::onLogoutSuccess);
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to an empty string when no URL has been stored yet.
        mDatabind.webView.loadUrl(MmkvStore.INSTANCE.getString("注销", ""));
        mDatabind.webView.setWebLoadingListener(this);
    }

    /*
     * 功能描述：  注销成功后退出App
     * */
    private void onLogoutSuccess(Objects result) {
        // Skips the teardown once the view is gone. Otherwise the toast is shown first, because
        // exitApp ends the app.
        if (isFragmentInvalid()) {
            return;
        }
        ToastUtil.showLong("注销成功，退出App");
        UserManager.getInstance().logout();
        AppManager.getInstance().exitApp();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        mDatabind.setViewModel(mViewModel);
        mDatabind.setClick(this);
        initStatusBar();
    }

    /*
     * 功能描述：  请求注销
     * */
    public void requestLogout() {
        // Guards against a view model not yet created; the result comes back through
        // getUserCleared.
        if (mViewModel == null) {
            return;
        }
        mViewModel.requestClearUser();
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
    }

    @Override
    public void onPageError() {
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
        // Resets leftover styling, then sets black bars with dark status text; init() applies the
        // settings and must be called last.
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.reset();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#000000");
        immersionBar.navigationBarColor("#000000");
        immersionBar.statusBarDarkFont(true, 0.5f);
        immersionBar.init();
    }
}
