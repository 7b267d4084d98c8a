/*
 * Builds a user center: it requests user info and, when the data arrives, fills the ID, avatar and
 * a list of entries. Three fixed rows in the info container are wired to the version check, the
 * about page and settings. Entries with certain titles are kept out of the generic list and
 * handled by those fixed rows. The remaining entries go to the list widget, whose taps open the
 * withdrawal record or a web page. A version request feeds the update data observed in
 * createObserver, and the logout action either shows an agreement dialog or closes the page.
 */
package com.brivalio.v.show.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppManager;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.bean.UpdateInfoBean;
import com.garrilix.common.bean.userbean.MeFragmentResult;
import com.garrilix.common.utils.DeviceUtils;
import com.garrilix.common.utils.ActionUtil;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.common.widget.UserSettingRecycerView;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentUsersettingBinding;
import com.brivalio.v.show.ui.dialog.ExitAppDialogFragment;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

import java.util.ArrayList;

import unnamed.UpdateHelper;
import unnamed.ExitCallback;
import unnamed.MmkvStore;

/*
 * 用户设置中心
 * */
public class UserSettingFragment extends BaseDbFragment<UserMeSettingModel, FragmentUsersettingBinding> implements UserSettingRecycerView.OnClickItemAgreement {
    /**
     * Host activity set in initView; every navigation method returns early while it is null.
     */
    private Activity activity;

    @Override
    public int layoutId() {
        return R.layout.fragment_usersetting;
    }

    @Override
    public void createObserver() {
        super.createObserver();
        // Each result requested by checkUpdate is delivered here to handleUpdateInfo, for as long
        // as the fragment's view lives.
        mViewModel.getUpdateInfo().observe(getViewLifecycleOwner(), this::handleUpdateInfo);
    }

    @Override
    public void initData() {
        super.initData();
        if (mViewModel == null) {
            return;
        }
        LinearLayout infoListContainer = mDatabind.infoLayout;
        // The container is captured and passed into the observer. populateUserInfo configures
        // child rows 0 and 1 of this layout, and row 2 is set up just below.
        mViewModel.getUserInfo().observe(getViewLifecycleOwner(), result -> populateUserInfo(infoListContainer, result));

        // Row 2 is always the settings entry whatever the server sends: its title is set, its
        // second text is hidden, and taps go to openSettings. The container must have at least
        // three children, since getChildAt returns null past the end.
        if (infoListContainer != null) {
            TextView valueView = infoListContainer.getChildAt(2).findViewById(R.id.oneworld_left_name2);
            TextView titleView = infoListContainer.getChildAt(2).findViewById(R.id.oneworld_left_name);
            titleView.setText("设置");
            infoListContainer.getChildAt(2).setOnClickListener(v -> onSettingsItemClick(v));
            valueView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mDatabind.setViewModel(mViewModel);
        mDatabind.setClick(this);
        activity = getActivity();
        // The response arrives through getUserInfo(), which initData observes.
        mViewModel.requestUserInfo();
        // Registers this fragment so taps on list entries reach onItemClick.
        mDatabind.settingsList.setOnClickItemListener(this);
        initStatusBar();
    }

    /*
     * 打开设置页面
     * */
    public void openSettings() {
        if (activity != null) {
            BaseReplaceFragmentActivity.Companion.startFragment(new SettingFragment(), activity);
        }
    }

    @Override
    public void onItemClick(MeFragmentResult.InfoItemList infoItemList) {
        // Only the withdrawal-record title opens a native page. Every other entry opens its own
        // URL in the web view, with its text as the page title.
        if (infoItemList != null) {
            String text = infoItemList.getText();
            if (TextUtils.equals("提现记录", text)) {
                BaseReplaceFragmentActivity.Companion.startFragment(new com.brivalio.v.show.ui.fragment.WithdrawalRecordFragment(), getActivity());
            } else {
                openWebPage(infoItemList.getUrl(), infoItemList.getText());
            }
        }
    }

    /*
     * 打开关于我们页面
     * */
    public void openAboutUs() {
        if (activity != null) {
            BaseReplaceFragmentActivity.Companion.startFragment(new AboutUsFragment(), activity);
        }
    }

    /*
     * 功能描述： 检查更新
     * */
    public void checkUpdate() {
        if (activity != null) {
            // Sends the installed version code as a string; the reply reaches handleUpdateInfo
            // through getUpdateInfo.
            mViewModel.requestNewVersion("" + DeviceUtils.getVersionCode());
        }
    }

    /**
     * Kept across calls, so repeated taps reuse one dialog and skip show() while it is already
     * showing.
     */
    ExitAppDialogFragment exitDialog;

    /*
     * 展示协议弹框
     * */
    private void showUserAgreementDialog() {
        if (isFragmentInvalid() || activity == null) {
            return;
        }
        // When no agreement is needed, the page simply closes. Otherwise confirming exits the
        // whole app and cancelling does nothing. The callback is set after show() on every call.
        if (ActionUtil.needShowAgreement()) {
            if (exitDialog == null) {
                exitDialog = ExitAppDialogFragment.newInstance();
                exitDialog.show(getChildFragmentManager(), "UserReAgreementDialog");
            } else {
                if (!exitDialog.isShowing()) {
                    exitDialog.show(getChildFragmentManager(), "UserReAgreementDialog");
                }
            }
            exitDialog.setCallback(new ExitCallback() {
                @Override
                public void onConfirm() {
                    AppManager.getInstance().exitApp();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            closePage();
        }

    }

    /*
     * 功能描述： 关闭页面
     * */
    public void closePage() {
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    /*
     * 功能描述： 打开网页
     * */
    private void openWebPage(String uri, String title) {
        if (activity == null) {
            return;
        }
        // Passes the URL, title and a fixed task value of "Login" as bundle extras to the web view
        // activity.
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", uri);
        bundle.putString("Task", "Login");
        bundle.putString("Title", title);
        intent.putExtras(bundle);
        startActivity(intent); //WebViewActivity
    }

    /*
     * 功能描述：  填充当前用户信息
     * */
    private void populateUserInfo(LinearLayout infoListContainer, MeFragmentResult result) {
        // Drops deliveries that arrive after the view is gone, or that carry no user.
        if (isFragmentInvalid() || result == null || result.getUser() == null) {
            return;
        }

        // Stores the account-cancel URL under the key that ZXFragment reads to load its web page.
        MmkvStore.INSTANCE.putString("注销", result.getZx_url());
        mDatabind.idText.setText("ID：" + result.getUser().getId());

        ArrayList<MeFragmentResult.InfoItemList> listBeans = new ArrayList<>();
        // Loading with the application context keeps the Glide request from being tied to this
        // fragment's lifecycle.
        Glide.with(JlApp.instance.getApplicationContext())
                .load(result.getUser().getPic())
                .into(mDatabind.avatarImage);


        if (result.getList() != null) {
            for (int i = 0; i < result.getList().size(); i++) {
                MeFragmentResult.InfoItemList infoItemList = result.getList().get(i);
                if (infoItemList != null) {
                    // An entry joins the generic list only when its title is none of the four
                    // excluded titles. Example: entries [提现记录, 关于我们, X] give a list of [提现记录, X],
                    // and row 1 is shown for 关于我们.
                    if (!TextUtils.equals("当前版本", infoItemList.getText())) {
                        if (!TextUtils.equals("关于我们", infoItemList.getText())) {
                            if (!TextUtils.equals("版本更新", infoItemList.getText())) {
                                if (!TextUtils.equals("注销账户", infoItemList.getText())) {
                                    listBeans.add(infoItemList);
                                }
                            }
                        }
                    }

                    if (TextUtils.equals("关于我们", infoItemList.getText())) {
                        infoItemList.getUrl();
                    }
                    TextView titleView;

                    if (infoListContainer != null) {
                        // The version-update entry reveals fixed row 0 and routes its taps to
                        // checkUpdate; the about entry does the same with row 1 and openAboutUs.
                        // Without such an entry, a row keeps the visibility set by the layout.
                        if (infoItemList.getText().equals("版本更新")) {
                            View itemLayout = infoListContainer.getChildAt(0);
                            titleView = itemLayout.findViewById(R.id.oneworld_left_name);
                            infoListContainer.getChildAt(0).setVisibility(View.VISIBLE);
                            infoListContainer.getChildAt(0).setOnClickListener(v -> onVersionItemClick(v));
                            titleView.setText("版本更新");
                        }
                        if (infoItemList.getText().equals("关于我们")) {
                            View itemLayout = infoListContainer.getChildAt(1);
                            titleView = itemLayout.findViewById(R.id.oneworld_left_name);
                            infoListContainer.getChildAt(1).setVisibility(View.VISIBLE);
                            titleView.setText("关于我们");
                            infoListContainer.getChildAt(1).setOnClickListener(v -> onAboutItemClick(v));
                        }
                    }
                }
            }
        }
        // Replaces the widget's items each time user info is delivered.
        mDatabind.settingsList.setItems(listBeans);
    }

    /*
     * 功能描述：版本更新点击事件
     * */
    private void onVersionItemClick(View view) {
        checkUpdate();
    }

    /*
     * 功能描述：关于我们点击事件
     * */
    private void onAboutItemClick(View view) {
        openAboutUs();
    }


    /*
     * 功能描述：设置点击事件
     * */
    private void onSettingsItemClick(View view) {
        openSettings();
    }


    /*
     * 功能描述： 处理更新信息
     * */
    private void handleUpdateInfo(UpdateInfoBean infoBean) {
        if (isFragmentInvalid()) {
            return;
        }
        if (infoBean == null) {
            ToastUtil.showToast("当前已是最新版本");
            return;
        }
        // Any server version different from the installed one, higher or lower, opens the update
        // UI. Example: installed 12 and server 13 shows the helper, while server 12 shows the
        // up-to-date toast.
        if (infoBean.getVersion() != DeviceUtils.getVersionCode()) {
            new UpdateHelper().show(this, infoBean); // 使用UpdateHelper处理UI展示
        } else {
            ToastUtil.showToast("当前已是最新版本");
        }
    }

    public void onLogoutClick() {
        showUserAgreementDialog();
    }

    /*
     * 功能描述： 初始化状态栏
     * */
    protected void initStatusBar() {
        // Resets leftover styling, then sets black bars with dark status text; init() applies
        // everything and must come last.
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.reset();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#000000");
        immersionBar.navigationBarColor("#000000");
        immersionBar.statusBarDarkFont(true, 0.5f);
        immersionBar.init();
    }
}
