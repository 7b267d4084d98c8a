/*
 * Wallet-style screen that hosts two child fragments in flFragment: red-paper at key 0 and
 * gold-coin at key 1. It also shows the user's nickname, avatar and ID, and supports
 * pull-to-refresh. Most of its work is reacting to shared app events: tab switches, refresh
 * completion, withdrawal triggers, WeChat profile data and deposit results. These are turned into
 * view model requests or UI changes. The deposit list is reloaded on every resume, on refresh,
 * after a deposit succeeds and on the videoDepositList event. navHelper is built in initView, so
 * nothing that switches tabs may run before it.
 */
package com.brivalio.v.show.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.garrilix.common.app.appEvents
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.magic.FragmentNavHelper
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentWithdrawDepositBinding
import com.brivalio.v.show.ui.dialog.DepositSuccessDialog
import com.brivalio.v.show.viewmodel.WithdrawDepositViewModel
import unnamed.GlideImageLoader
import unnamed.MmkvStore
import unnamed.StatusBarHelper
import unnamed.UserManager
import unnamed.WechatUserInfo

class WithdrawDepositFragment :
    BaseDbFragment<WithdrawDepositViewModel, FragmentWithdrawDepositBinding>(),
    FragmentNavHelper.NavListener<String> {

    /**
     * Assigned in initView. Both tab methods of ClickHandler use it, and onTabSwitch calls them,
     * so any of these running earlier would throw.
     */
    private lateinit var navHelper: FragmentNavHelper<String>

    /**
     * Left empty because the visible tab state (background and balance visibility) is set in
     * ClickHandler instead.
     */
    override fun onTabChanged(newTab: FragmentNavHelper.NavTab<String>?, oldTab: FragmentNavHelper.NavTab<String>?) {
    }

    inner class ClickHandler {
        fun openSettings() {
            BaseReplaceFragmentActivity.startFragment(
                UserSettingFragment(), activity
            )
        }

        fun showGoldCoin() {
            // Key 1 is GoldCoinFragment. The balance is hidden here and shown again by
            // showRedPaper.
            navHelper.showTab(1)
            mDatabind.tabBackground.setBackgroundResource(R.drawable.switch_gold_coin_bg)
            mViewModel.balanceVisible.value = false
        }

        fun showRedPaper() {
            navHelper.showTab(0)
            mDatabind.tabBackground.setBackgroundResource(R.drawable.switch_red_paper_bg)
            mViewModel.balanceVisible.value = true
        }

        fun openIncomeStatement() {
            val incomeStatementUrl = MmkvStore.getString("INCOME_STATEMENT_URL")
            // If no URL is stored under this key, or it is empty, the tap does nothing.
            if (TextUtils.isEmpty(incomeStatementUrl)) return

            startActivity(Intent(activity, WebViewActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("Url", incomeStatementUrl)
                    putString("Title", "收益说明")
                    putString("Task", "Login")
                    putBoolean("isShowClose", false)
                })
            })
        }
    }

    /**
     * An event value of 0 selects red-paper and 1 selects gold-coin; null or any other value is
     * ignored. A fresh ClickHandler is created for each call, which works because it keeps no
     * state of its own.
     */
    private fun onTabSwitch(currentTab: Int?) {
        if (currentTab == 0) {
            ClickHandler().showRedPaper()
        } else if (currentTab == 1) {
            ClickHandler().showGoldCoin()
        }
    }

    /**
     * The result is used only as a signal to stop the pull-to-refresh spinner; its content is
     * ignored.
     */
    private fun onRedPaperResult(_result: RedPaperModel.Result) {
        if (!isFragmentInvalid()) {
            mDatabind.refreshLayout.finishRefresh()
        }
    }

    /**
     * The Boolean payload is ignored: any emission triggers the request.
     */
    private fun onAddWithdrawNum(it: Boolean?) {
        mViewModel.requestAddWithDrawNum()
    }

    private fun onRandomWithdrawal(it: Boolean?) {
        mViewModel.requestRandomWithdrawal()
    }

    /**
     * This and onUserInfoLoaded both write the nickname and avatar, so whichever arrives last is
     * what is shown.
     */
    private fun onWechatUserInfo(info: WechatUserInfo) {
        if (!isFragmentInvalid()) {
            mViewModel.nickname.value = "昵称：${info.nickname}"
            GlideImageLoader.loadImageWithOptions(activity, info.headimgurl, mDatabind.ivHead)
        }
    }

    private fun onUserInfoLoaded(result: MeFragmentResult) {
        if (!isFragmentInvalid()) {
            mViewModel.nickname.value = "昵称：${result.user.uname}"
            GlideImageLoader.loadImageWithOptions(activity, result.user.pic, mDatabind.ivHead)
        }
    }

    private fun onDepositSuccess(isSuccess: Boolean?) {
        if (isFragmentInvalid()) return

        // The list is reloaded even when the activity is already gone and no dialog can be shown.
        mViewModel.requestVideoDepositList()

        val activity = activity ?: return

        val view: BasePopupView = DepositSuccessDialog(activity)
        // The dialog cannot be closed by touching outside it or by pressing back, and it is
        // destroyed once dismissed.
        XPopup.Builder(activity).apply {
            dismissOnTouchOutside(false)
            dismissOnBackPressed(false)
            isDestroyOnDismiss(true)
            asCustom(view)
        }
        view.show()
    }

    private fun onVideoDepositList(isSuccess: Boolean?) {
        mViewModel.requestVideoDepositList()
    }

    override fun createObserver() {
        appEvents().tabSwitch.observeInFragment(this, this::onTabSwitch)
        appEvents().redPaperResult.observeInFragment(this, this::onRedPaperResult)
        appEvents().randomWithdrawal.observeInFragment(this, this::onRandomWithdrawal)
        appEvents().addWithdrawNum.observeInFragment(this, this::onAddWithdrawNum)
        appEvents().wechatUserInfo.observeInFragment(this, this::onWechatUserInfo)
        // Unlike the shared events above, the view model's user info is tied to the view's
        // lifecycle.
        mViewModel.userInfo.observe(viewLifecycleOwner, this::onUserInfoLoaded)
        appEvents().depositSuccess.observeInFragment(this, this::onDepositSuccess)
        appEvents().videoDepositList.observeInFragment(this, this::onVideoDepositList)
    }

    override fun initData() {
        // The ID label comes from the locally held uid, so it appears before the page data request
        // returns.
        mViewModel.userIdLabel.value = "ID: ${UserManager.instance.getUid()}"
        mViewModel.requestUserPageData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example coming back from the income web page.
        mViewModel.requestVideoDepositList()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_withdraw_deposit
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarTransparent(activity)

        mDatabind.click = ClickHandler()
        mDatabind.vm = mViewModel

        navHelper = FragmentNavHelper(
            activity, R.id.flFragment, childFragmentManager, this
        )
        // These keys must match the 0 and 1 that onTabSwitch and ClickHandler use.
        navHelper.addTab(0, FragmentNavHelper.NavTab(RedPaperFragment::class.java, ""))
        navHelper.addTab(1, FragmentNavHelper.NavTab(GoldCoinFragment::class.java, ""))

        // Showing gold-coin first and then red-paper opens each tab once and leaves red-paper
        // visible. Calling showTab directly skips the background and balanceVisible updates that
        // showRedPaper makes.
        navHelper.showTab(1)
        navHelper.showTab(0)

        // The spinner started here is stopped only when a redPaperResult event arrives.
        mDatabind.refreshLayout.setOnRefreshListener {
            mViewModel.requestVideoDepositList()
            mViewModel.requestUserPageData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
