/*
 * Concrete binding for the withdraw and deposit screen. It shows the view model's nickname and
 * user id label as text, and sends taps on the settings, income statement and two tab texts to the
 * click handler. Setting either variable, or a change in either observed LiveData, raises the
 * dirty flag and leads to a rebind. In that rebind, executeBindings reads the model again,
 * re-registers both LiveData under local ids 0 and 1, copies their current values into the texts
 * and reattaches the listeners. The flag is written only under this binding's lock.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.WithdrawDepositFragment;
import com.brivalio.v.show.viewmodel.WithdrawDepositViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentWithdrawDepositBindingImpl extends FragmentWithdrawDepositBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.ivHead, 2);
    sViewsWithIds.put(R.id.tvNickname, 3);
    sViewsWithIds.put(R.id.tvUserId, 4);
    sViewsWithIds.put(R.id.tvSettings, 5);
    sViewsWithIds.put(R.id.tvIncomeStatement, 6);
    sViewsWithIds.put(R.id.tabBackground, 7);
    sViewsWithIds.put(R.id.tvTabRedPaper, 8);
    sViewsWithIds.put(R.id.tvTabGoldCoin, 9);
  }

  private long mDirtyFlags = -1L;

  public FragmentWithdrawDepositBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentWithdrawDepositBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 2 reserves ids 0 and 1 for the updateLiveDataRegistration calls
    // below; a third registration would need a larger count.
    super(bindingComponent, root, 2, (SmartRefreshLayout) bindings[1], (ImageView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
        (TextView) bindings[6], (View) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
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
    // Example: setVariable(BR.vm, model) calls setVm, which stores the model and calls
    // invalidateAll; an unknown id returns false and stores nothing.
    if (BR.click == variableId) {
      setClick((WithdrawDepositFragment.ClickHandler) variable);
    } else if (BR.vm == variableId) {
      setVm((WithdrawDepositViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setClick(WithdrawDepositFragment.ClickHandler click) {
    mClick = click;
    invalidateAll();
  }

  @Override
  public void setVm(WithdrawDepositViewModel vm) {
    mVm = vm;
    invalidateAll();
  }

  /**
   * Called when a registered LiveData changes. It marks the binding dirty and returns true
   * whatever localFieldId is, which makes the library schedule a rebind that refreshes both
   * nickname and user id.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Copied to a local so the null check and both reads use the same model even if setVm runs
    // meanwhile.
    WithdrawDepositViewModel vm = mVm;
    // With vm null both LiveData are null, so their registrations are dropped and both texts
    // receive null.
    LiveData<String> vmNickname = vm != null ? vm.getNickname() : null;
    // Registering ties this LiveData to slot 0 so its changes reach onFieldChange; a different
    // LiveData replaces the old one, and updates arrive only once a lifecycle owner is set on the
    // binding.
    updateLiveDataRegistration(0, vmNickname);
    // getValue is null before the LiveData is first set, and the text then receives null.
    TextViewBindingAdapter.setText(tvNickname, vmNickname != null ? vmNickname.getValue() : null);
    LiveData<String> vmUserId = vm != null ? vm.getUserIdLabel() : null;
    updateLiveDataRegistration(1, vmUserId);
    TextViewBindingAdapter.setText(tvUserId, vmUserId != null ? vmUserId.getValue() : null);
    // Listeners are recreated on every pass, and each reads mClick at tap time, so a null handler
    // turns the tap into a no-op.
    tvSettings.setOnClickListener(v -> { if (mClick != null) mClick.openSettings(); });
    tvIncomeStatement.setOnClickListener(v -> { if (mClick != null) mClick.openIncomeStatement(); });
    tvTabRedPaper.setOnClickListener(v -> { if (mClick != null) mClick.showRedPaper(); });
    tvTabGoldCoin.setOnClickListener(v -> { if (mClick != null) mClick.showGoldCoin(); });
  }
}
