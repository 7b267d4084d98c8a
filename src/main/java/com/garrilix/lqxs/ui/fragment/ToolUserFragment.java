/*
 * Builds the user page. It asks the view model for the page config, then fills the user id, avatar
 * and a setting list from the result, and wires three fixed rows for feedback, cache clearing and
 * account settings. updateUserInfo filters the server list, keeps the feedback URL for the fixed
 * feedback row and stores the cancellation URL that ToolZXFragment later loads. List items open
 * ToolAboutUsFragment for the about entry and a WebViewActivity for any other entry. The open
 * methods use the activity captured in initView and return without action while it is null.
 */
package com.garrilix.lqxs.ui.fragment;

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
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.common.widget.UserSettingRecycerView;
import com.garrilix.lqxs.R;
import com.brivalio.v.show.databinding.FragmentToolUserBinding;
import com.brivalio.v.show.tool.viewmodel.ToolUseModel;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import java.util.ArrayList;

import com.garrilix.common.utils.CacheUtil;
import com.garrilix.common.utils.ToastUtil;

import unnamed.DeviceUtil;
import unnamed.MmkvStore;

public class ToolUserFragment extends BaseDbFragment<ToolUseModel, FragmentToolUserBinding> implements UserSettingRecycerView.OnClickItemAgreement {
    /**
     * Stays null until a config result holds an entry titled 意见反馈; onFeedbackClick passes whatever
     * it holds at click time.
     */
    String feedbackUrl;
    private Activity activity;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getMDatabind().setVm(mViewModel);
        activity = this.getActivity();
        mViewModel.requestMePageConfig();
        getMDatabind().settingRecyclerView.setOnClickItemListener(this);
        setStatusBar();
        // Vivo devices get vivoView hidden; other devices keep its layout visibility.
        if (DeviceUtil.INSTANCE.isVivo()) {
            getMDatabind().vivoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Each config result, observed for the view's lifetime, goes through updateUserInfo.
        mViewModel.getMePageConfig().observe(getViewLifecycleOwner(), result -> updateUserInfo(result));
        LinearLayout settingsContainer = getMDatabind().settingsContainer;
        // Expects at least three child rows, each with an oneworld_left_name text: child 0 is
        // feedback, child 1 is cache and child 2 is account.
        if (settingsContainer != null) {
            //右侧子布局文字
            //反馈
            ((TextView) settingsContainer.getChildAt(0).findViewById(R.id.oneworld_left_name)).setText("意见反馈");
            settingsContainer.getChildAt(0).setOnClickListener(view -> onFeedbackClick(view));
            //清除缓存
            ((TextView) settingsContainer.getChildAt(1).findViewById(R.id.oneworld_left_name)).setText("清除缓存");
            TextView cacheTxt = settingsContainer.getChildAt(1).findViewById(R.id.item_cache);
            settingsContainer.getChildAt(1).setOnClickListener(view -> onClearCacheClick(cacheTxt, view));
            //账号与安全
            TextView item_arrow_tv=settingsContainer.getChildAt(2).findViewById(R.id.oneworld_left_name2);
            ((TextView) settingsContainer.getChildAt(2).findViewById(R.id.oneworld_left_name)).setText("账号与安全");
            settingsContainer.getChildAt(2).setOnClickListener(view -> onAccountClick(view));

            item_arrow_tv.setVisibility(View.GONE);
            // The size is shown with an MB suffix; if reading it throws, the row shows 0MB
            // instead.
            try {
                cacheTxt.setText(CacheUtil.getCacheSize(activity) + "MB");
            } catch (Exception e) {
                cacheTxt.setText("0MB");
                e.printStackTrace();
            }
        }

    }

    private void onAccountClick(View view) {
        //打开设置界面
        openSettings();
    }

    private void updateUserInfo(MeFragmentResult result) {
        // A null result, or one arriving while isFragmentInvalid() is true, leaves the screen unchanged.
        if (isFragmentInvalid() || result == null) {
            return;
        }
        // Written on every valid result, under the key that ToolZXFragment reads to load its
        // cancellation page.
        MmkvStore.INSTANCE.putString("注销", result.getZx_url());
        //user
        if (result.getUser() != null) {
            getMDatabind().userIdText.setText("ID：" + result.getUser().getId());
        }
        ArrayList<MeFragmentResult.InfoItemList> datas = new ArrayList<>();
        if (result.getUser() != null) {
            Glide.with(JlApp.instance.getApplicationContext()).load(result.getUser().getPic()).into(getMDatabind().avatarView);
        }
        if (result.getList() != null) {
            for (MeFragmentResult.InfoItemList infobean : result.getList()) {
                if (infobean != null) {
                    // Six titles are handled by fixed rows or hidden, so they stay out of the
                    // list. For example, items 关于我们, 意见反馈 and 隐私政策 give a list of 关于我们 and 隐私政策,
                    // while the 意见反馈 URL is kept in feedbackUrl.
                    if (!TextUtils.equals(infobean.getText(), "当前版本")
                            && !TextUtils.equals(infobean.getText(), "版本更新")
                            && !TextUtils.equals(infobean.getText(), "意见反馈")
                            && !TextUtils.equals(infobean.getText(), "清除缓存")
                            && !TextUtils.equals(infobean.getText(), "提现记录")
                            && !TextUtils.equals(infobean.getText(), "注销账户")) {
                        datas.add(infobean);
                    }
                    if (TextUtils.equals(infobean.getText(), "意见反馈")) {
                        feedbackUrl = infobean.getUrl();
                    }
                }
            }
        }
        // The list is replaced even when the result had no list, in which case it becomes empty.
        getMDatabind().settingRecyclerView.setItems(datas);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_tool_user;
    }

    private void onFeedbackClick(View view) {
        openWebView(feedbackUrl, "意见反馈");
    }

    private void onClearCacheClick(TextView cacheTxt, View view) {
        clearCache(cacheTxt);
    }

    @NonNull
    private void openWebView(String url, String title) {
        if (activity == null)return;
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The URL and title go in as extras under Url and Title, with Task fixed at Login.
        bundle.putString("Url", url);
        bundle.putString("Task", "Login");
        bundle.putString("Title", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(MeFragmentResult.InfoItemList bean) {
        if (bean != null) {
            // Only the exact text 关于我们 opens the native about screen; any other item opens its own
            // URL with its text as the title.
            if (TextUtils.equals("关于我们", bean.getText())) {
                openAboutUs();
            } else {
                openWebView(bean.getUrl(), bean.getText());
            }
        }
    }


    public void clearCache(View view) {
        try {
            CacheUtil.clearCache(activity);
            // The toast shows before the size is re-read; if clearing throws, neither the toast
            // nor the new size appears, and the stack trace is printed.
            ToastUtil.showToast("清除成功");
            ((TextView) view).setText(CacheUtil.getCacheSize(activity) + "MB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * White bars here, unlike the black bars set by the settings and about screens this page
     * opens.
     */
    protected void setStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.reset();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    public void openAboutUs() {
        if (activity != null) {
            BaseReplaceFragmentActivity.Companion.startFragment(new ToolAboutUsFragment(), activity);
        }
    }

    public void openSettings() {
        if (activity != null) {
            BaseReplaceFragmentActivity.Companion.startFragment(new ToolSettingFragment(), activity);
        }
    }

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
