/*
 * Shows the user page for the tool section. It asks the view model for the page config, then binds
 * the user ID, the avatar and a filtered list of server-supplied menu items. Three fixed rows in
 * settingsContainer handle feedback, cache clearing and account settings. The feedback row opens a
 * web view with the URL taken from the config's feedback item, so it relies on that config having
 * arrived. Menu item clicks open About Us or a web view, and the account row opens
 * SettingFragment.
 */
package com.brivalio.v.show.tool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.bean.userbean.MeFragmentResult;
import com.garrilix.common.utils.CacheUtil;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.common.widget.UserSettingRecycerView;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentToolUserBinding;
import com.brivalio.v.show.tool.viewmodel.ToolUseModel;
import com.brivalio.v.show.ui.fragment.AboutUsFragment;
import com.brivalio.v.show.ui.fragment.SettingFragment;

import java.util.ArrayList;

import unnamed.DeviceUtil;
import unnamed.MmkvStore;

public class ToolUserFragment extends BaseDbFragment<ToolUseModel, FragmentToolUserBinding> implements UserSettingRecycerView.OnClickItemAgreement {

    private Activity activity;

    /**
     * Holds the URL of the config item labelled 意见反馈 (feedback). It is null until bindUserInfo
     * sees such an item, and it keeps the value from the latest config that had one.
     */
    String feedbackUrl;

    @Override
    public void initData() {
        super.initData();
        mViewModel.getMePageConfig().observe(getViewLifecycleOwner(), meFragmentResult -> bindUserInfo(meFragmentResult));
        // The first three children of settingsContainer are taken by index as the feedback, clear
        // cache and account-and-security rows, so the layout must keep at least three rows in that
        // order.
        LinearLayout settingsContainer = mDatabind.settingsContainer;
        if (settingsContainer != null) {
            View feedbackRow = settingsContainer.getChildAt(0);
            ((TextView) feedbackRow.findViewById(R.id.oneworld_left_name)).setText("意见反馈");
            settingsContainer.getChildAt(0).setOnClickListener(v -> onFeedbackClick(v));

            View cacheRow = settingsContainer.getChildAt(1);
            ((TextView) cacheRow.findViewById(R.id.oneworld_left_name)).setText("清除缓存");
            TextView cache=cacheRow.findViewById(R.id.item_cache);
            settingsContainer.getChildAt(1).setOnClickListener(v -> onClearCacheClick(cache,v));

            View accountRow = settingsContainer.getChildAt(2);
            TextView zx=accountRow.findViewById(R.id.oneworld_left_name2);
            ((TextView) accountRow.findViewById(R.id.oneworld_left_name)).setText("账号与安全");
            settingsContainer.getChildAt(2).setOnClickListener(v -> onAccountSecurityClick(v));
            zx.setVisibility(View.GONE);


            try {
                // Shows the size from CacheUtil with an MB suffix; if the lookup throws any
                // exception, 0MB is shown instead.
                cache.setText(CacheUtil.getCacheSize(activity)+"MB");
            } catch (Exception e) {
                cache.setText("0MB");
                e.printStackTrace();
            }
        }
    }

    private void onClearCacheClick(TextView cacheText,View v){
        clearCache(cacheText);
    }

    @NonNull
    private void openWebView(String url,String title) {

        if (activity == null) {
            return;
        }

        // Passes three extras to WebViewActivity: Url, Task set to Login, and Title. Nothing
        // starts when no activity was captured.
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Task", "Login");
        bundle.putString("Title", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onFeedbackClick(View v){
        openWebView(feedbackUrl,"意见反馈");
    }

    private void onAccountSecurityClick(View v){
        openSettings();
    }

    private void bindUserInfo(MeFragmentResult meFragmentResult) {

        if (isFragmentInvalid()) {
            return;
        }

        if (meFragmentResult == null) {
            return;
        }

        // Stores the config's zx_url under the key 注销 (cancellation) before any view is touched,
        // even when the user part of the config is missing.
        MmkvStore.INSTANCE.putString("注销",meFragmentResult.getZx_url());

        if(meFragmentResult.getUser()!=null){
            mDatabind .userIdText.setText("ID："+meFragmentResult.getUser().getId());
        }

        ArrayList<MeFragmentResult.InfoItemList> lists = new ArrayList();

        if(meFragmentResult.getUser()!=null){
            // Glide is given the application context, so the avatar request is tied to the
            // application rather than to this fragment's lifecycle.
            Glide.with(JlApp.instance.getApplicationContext())
                    .load(meFragmentResult.getUser().getPic()).into(mDatabind.avatarView);
        }
        if(meFragmentResult.getList()!=null){
            for (MeFragmentResult.InfoItemList item : meFragmentResult.getList()) {
                if(item!=null){
                    // Drops six labels by exact text match: current version, version update,
                    // feedback, clear cache, withdrawal records and account cancellation. Example:
                    // a list of 关于我们, 意见反馈 and 当前版本 yields only 关于我们, while 意见反馈's URL still
                    // becomes feedbackUrl. Null items are skipped entirely.
                    if(!TextUtils.equals(item.getText(),"当前版本")&&!TextUtils.equals(item.getText(),"版本更新")&&!TextUtils.equals(item.getText(),"意见反馈")&&!TextUtils.equals(item.getText(),"清除缓存")&&!TextUtils.equals(item.getText(),"提现记录")&&!TextUtils.equals(item.getText(),"注销账户")) {
                        lists.add(item);
                    }
                   if(TextUtils.equals(item.getText(),"意见反馈")){
                       feedbackUrl=item.getUrl();
                   }
                }
            }
        }

        mDatabind.settingRecyclerView.setItems(lists);

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mDatabind.setVm(mViewModel);
        mDatabind.setLifecycleOwner(this);
        activity = getActivity();

        mViewModel.requestMePageConfig();
        mDatabind.settingRecyclerView.setOnClickItemListener(this);

        initStatusBar();

        if(DeviceUtil.INSTANCE.isVivo()) {
            mDatabind.vivoView.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_tool_user;
    }

    @Override
    public void onItemClick(MeFragmentResult.InfoItemList infoItemList) {
        if (infoItemList == null) {
            return;
        }

        // Only the exact text 关于我们 (About Us) opens the native About Us screen; every other item
        // opens its URL in a web view titled with the item's text.
        if (TextUtils.equals("关于我们", infoItemList.getText())) {
            openAboutUs();
        } else {
            openWebView(infoItemList.getUrl(),infoItemList.getText());
        }

    }

    public void openAboutUs() {
        if (activity != null) {
            BaseReplaceFragmentActivity.Companion.startFragment(new AboutUsFragment(),activity);
        }
    }
    /**
     * Clears the cache, shows a 清除成功 (cleared) toast, then reads the size again into the given
     * view. A failure at any step is printed and stops the remaining steps.
     */
    public void clearCache(View view) {
        try {
            CacheUtil.clearCache(activity);
            ToastUtil.showToast("清除成功");
            ((TextView) view).setText(CacheUtil.getCacheSize(activity)+"MB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void openSettings() {
        if (activity != null) {
            BaseReplaceFragmentActivity.Companion.startFragment(new SettingFragment(),activity);
        }
    }

    protected void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.reset();
        // Sets white status and navigation bars with content fitted to the system windows, after
        // reset has cleared earlier bar settings.
        immersionBar.fitsSystemWindows(true).statusBarColor("#ffffff").navigationBarColor("#ffffff");
        immersionBar.init();
    }
}
