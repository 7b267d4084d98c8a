/*
 * Lists withdrawal records. initView requests them and sets up pull-to-refresh, and initData
 * observes the reply and hands the list to the record widget. Each pull-to-refresh sends the same
 * request again, and the observer ends the refresh animation after a delay. The empty-state image
 * and text are hidden once a non-empty list arrives. A separate action sets a flag in the
 * key-value store and routes to the main activity path.
 */
package com.brivalio.v.show.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.WithdrawalBean;
import com.garrilix.common.widget.WithdrawalRecycerView;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentWithdrawalRecordBinding;
import com.brivalio.v.show.viewmodel.OneDayWorldViewModel;

import java.util.ArrayList;

import unnamed.Router;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.MmkvStore;

/*
 * 提现记录
 * */
public class WithdrawalRecordFragment extends BaseDbFragment<OneDayWorldViewModel, FragmentWithdrawalRecordBinding> implements WithdrawalRecycerView.OnClickItemWorld {
    private Activity activity;

    @Override
    public int layoutId() {
        return R.layout.fragment_withdrawal_record;
    }

    @Override
    public void createObserver() {
        super.createObserver();
    }

    @Override
    public void initData() {
        super.initData();
        mViewModel.getWithdrawal().observe(getViewLifecycleOwner(), new Observer<WithdrawalBean>() {
            @Override
            public void onChanged(WithdrawalBean result) {
                // Ignores replies that arrive after the view is gone.
                if (isFragmentInvalid()) {
                    return;
                }
                if (result == null || mDatabind == null || result.getTxian_list() == null) {
                    return;
                }
                // The raw cast to ArrayList is needed because setItems takes an
                // ArrayList.
                mDatabind.recordList.setItems((ArrayList) result.getTxian_list());
                Log.e("object", result.toString());
                // Only a non-empty list swaps the empty state for the list. An empty reply leaves
                // the views as they were, including the visibility set by earlier data.
                if (result.getTxian_list().size() > 0) {
                    mDatabind.refreshLayout.setVisibility(View.VISIBLE);
                    mDatabind.emptyImage.setVisibility(View.INVISIBLE);
                    mDatabind.emptyText.setVisibility(View.INVISIBLE);
                }
                // Ends the refresh as successful after 1500 ms on every delivery, including the
                // first load.
                mDatabind.refreshLayout.finishRefresh(1500, true, null);
            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        mDatabind.setViewModel(mViewModel);
        mDatabind.setClick(this);
        initStatusBar();
        // First request, sent on view creation; its result reaches the observer registered in
        // initData.
        mViewModel.requestWithdrawal();
        // Pull-to-refresh goes through onRefresh, which calls loadRecords(false).
        mDatabind.refreshLayout.setOnRefreshListener(this::onRefresh);
        mDatabind.recordList.setOnClickItemListener(this);
    }

    @Override
    public void onItemClick(WithdrawalBean.Txian_list txian_list) {

    }

    /*
     * 功能描述：下拉刷新回调
     * */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadRecords(false);
    }


    /*
     * 功能描述：重新请求提现记录
     * */
    private void loadRecords(boolean showProgress) {
        // With true, the refresh finishes after 1000 ms in the failed state; with false, the only
        // value passed here, it simply finishes after 1000 ms. In both cases the request is then
        // sent again.
        if (showProgress) {
            mDatabind.refreshLayout.finishRefresh(1000, false, null);
        } else {
            mDatabind.refreshLayout.finishRefresh(1000);
        }
        mViewModel.requestWithdrawal();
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
    功能描述：跳转到赚收益页
    * */
    public void goToEarnVideo() {
        // Writes the flag under its key before routing to the registered path, so the value is
        // stored by the time navigation starts.
        MmkvStore.INSTANCE.putBoolean("去刷视频赚收益", true);
        Router.INSTANCE.navigate("/library_mvvm/MainActivity");
    }

    /*
     * 功能描述：初始化状态栏
     * */
    protected void initStatusBar() {
        // Resets leftover styling, then sets black bars with dark status text; init() applies the
        // settings and must be last.
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.reset();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#000000");
        immersionBar.navigationBarColor("#000000");
        immersionBar.statusBarDarkFont(true, 0.5f);
        immersionBar.init();
    }
}
