/*
 * Binds fragment_red_paper to a RedPaperViewModel. Nine LiveData values drive the balance texts,
 * the visibility of the ad income row, the ad state label, the payment method selection, the
 * withdraw button's text and enabled state, and a rules link. Taps on four views are forwarded to
 * the click handler. Setting vm or click, or a change in any observed LiveData, marks one shared
 * dirty flag, and executeBindings then re-reads all values.
 */
package com.brivalio.v.show.databinding;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.RedPaperFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

public class FragmentRedPaperBindingImpl extends FragmentRedPaperBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBalance, 1);
    sViewsWithIds.put(R.id.tvGoldNum, 2);
    sViewsWithIds.put(R.id.tvTodayWithdraw, 3);
    sViewsWithIds.put(R.id.rvRedPaper, 4);
    sViewsWithIds.put(R.id.llAdIncome, 5);
    sViewsWithIds.put(R.id.tvAdState, 6);
    sViewsWithIds.put(R.id.tvWechat, 7);
    sViewsWithIds.put(R.id.tvAlipay, 8);
    sViewsWithIds.put(R.id.tvWithdraw, 9);
    // tvRules takes slot 10 but has no public field. The 11-slot array covers the root plus the
    // ten ids.
    sViewsWithIds.put(R.id.tvRules, 10);
  }

  private final TextView tvRules;
  /**
   * Holds -1 before the first invalidateAll. After that, 1 means dirty and 0 means clean.
   */
  private long mDirtyFlags = -1L;

  public FragmentRedPaperBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private FragmentRedPaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 9 matches LiveData slots 0 to 8 registered in executeBindings.
    super(bindingComponent, root, 9, (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3], (RecyclerView) bindings[4], (LinearLayout) bindings[5],
        (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
        (TextView) bindings[9]);
    tvRules = (TextView) bindings[10];
    // Without a movement method, the anchor set in executeBindings would render but not respond to
    // taps.
    tvRules.setMovementMethod(LinkMovementMethod.getInstance());
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Maps BR ids to setters. Any other id returns false so the caller knows it was not handled. A
    // value of the wrong type throws ClassCastException.
    if (BR.click == variableId) {
      setClick((RedPaperFragment.ClickHandler) variable);
    } else if (BR.vm == variableId) {
      setVm((RedPaperViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setClick(RedPaperFragment.ClickHandler click) {
    mClick = click;
    invalidateAll();
  }

  @Override
  public void setVm(RedPaperViewModel vm) {
    mVm = vm;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // All nine slots share one flag, so a change in any LiveData rebinds every view.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flag is cleared first, so a change during this pass marks it again.
      mDirtyFlags = 0;
    }
    RedPaperViewModel vm = mVm;
    LiveData<String> vmBalance = vm != null ? vm.getBalanceText() : null;
    updateLiveDataRegistration(0, vmBalance);
    TextViewBindingAdapter.setText(tvBalance, vmBalance != null ? vmBalance.getValue() : null);
    LiveData<String> vmGoldNum = vm != null ? vm.getBalanceEquivalentText() : null;
    updateLiveDataRegistration(1, vmGoldNum);
    TextViewBindingAdapter.setText(tvGoldNum, vmGoldNum != null ? vmGoldNum.getValue() : null);
    LiveData<String> vmTodayTip = vm != null ? vm.getTodayWithdrawTip() : null;
    updateLiveDataRegistration(2, vmTodayTip);
    TextViewBindingAdapter.setText(tvTodayWithdraw, vmTodayTip != null ? vmTodayTip.getValue() : null);
    LiveData<Boolean> vmAdIncome = vm != null ? vm.isAdIncomeShown() : null;
    updateLiveDataRegistration(3, vmAdIncome);
    // safeUnbox turns null into false. The row is therefore GONE when vm, the LiveData or its
    // value is null.
    llAdIncome.setVisibility(safeUnbox(vmAdIncome != null ? vmAdIncome.getValue() : null) ? View.VISIBLE : View.GONE);
    LiveData<Boolean> vmAdDone = vm != null ? vm.isAdTaskDone() : null;
    updateLiveDataRegistration(4, vmAdDone);
    // True shows the first fixed label. False or null shows the second.
    TextViewBindingAdapter.setText(tvAdState, safeUnbox(vmAdDone != null ? vmAdDone.getValue() : null) ? "已完成" : "去完成");
    LiveData<Boolean> vmWechat = vm != null ? vm.isWechatSelected() : null;
    updateLiveDataRegistration(5, vmWechat);
    // Both views read the same LiveData, so exactly one is selected. tvWechat is selected when the
    // value is true, and tvAlipay when it is false or null.
    tvWechat.setSelected(safeUnbox(vmWechat != null ? vmWechat.getValue() : null));
    tvAlipay.setSelected(!safeUnbox(vmWechat != null ? vmWechat.getValue() : null));
    LiveData<String> vmButtonText = vm != null ? vm.getWithdrawButtonText() : null;
    updateLiveDataRegistration(6, vmButtonText);
    TextViewBindingAdapter.setText(tvWithdraw, vmButtonText != null ? vmButtonText.getValue() : null);
    LiveData<Boolean> vmWithdrawEnabled = vm != null ? vm.isWithdrawEnabled() : null;
    updateLiveDataRegistration(7, vmWithdrawEnabled);
    // A null vm, LiveData or value disables the withdraw button.
    tvWithdraw.setEnabled(safeUnbox(vmWithdrawEnabled != null ? vmWithdrawEnabled.getValue() : null));
    LiveData<String> vmRulesUrl = vm != null ? vm.getGoldRulesUrl() : null;
    updateLiveDataRegistration(8, vmRulesUrl);
    String rulesUrl = vmRulesUrl != null ? vmRulesUrl.getValue() : null;
    // With no URL, the plain label is shown. Otherwise the URL is placed in the href of an anchor
    // around the same label and parsed in compact mode.
    tvRules.setText(rulesUrl == null ? "提现规则" : Html.fromHtml("<a href=\"" + rulesUrl + "\">提现规则</a>", Html.FROM_HTML_MODE_COMPACT));
    // The listeners read mClick when tapped, so a handler set after binding still applies. They
    // are reattached on every rebind.
    tvAdState.setOnClickListener(v -> { if (mClick != null) mClick.onAdClick(); });
    tvWechat.setOnClickListener(v -> { if (mClick != null) mClick.onWechatSelected(); });
    tvAlipay.setOnClickListener(v -> { if (mClick != null) mClick.onAlipaySelected(); });
    tvWithdraw.setOnClickListener(v -> { if (mClick != null) mClick.onWithdrawClick(); });
  }
}
