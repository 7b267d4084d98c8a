/*
 * Concrete clock-in binding. It maps the ten views with ids, and on each rebind copies five
 * LiveData values from the view model into the streak, today-count and progress texts, the
 * progress bar and the check-in button. It also routes three clicks to the click proxy. Each
 * LiveData is registered under its own local field id, 0 to 4. A change in any of them calls
 * onFieldChange, which marks the binding dirty and lets the base class schedule another
 * executeBindings. The click and vm setters also set the flag and request a rebind. The LiveData
 * observers only deliver changes once the binding has a lifecycle owner.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.ClockInFragment;
import com.brivalio.v.show.viewmodel.ClockInViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentClockInBindingImpl extends FragmentClockInBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.tvClockInDays, 2);
    sViewsWithIds.put(R.id.tvRule, 3);
    sViewsWithIds.put(R.id.tvTodayNum, 4);
    sViewsWithIds.put(R.id.pbClockIn, 5);
    sViewsWithIds.put(R.id.tvClockInProgress, 6);
    sViewsWithIds.put(R.id.rvClockIn, 7);
    sViewsWithIds.put(R.id.tvCheckIn, 8);
    sViewsWithIds.put(R.id.switchReminder, 9);
    // Index 10 is the last slot, which is why mapBindings below gets an array size of 11.
    sViewsWithIds.put(R.id.adContainer, 10);
  }

  private long mDirtyFlags = -1L;

  public FragmentClockInBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private FragmentClockInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The five local fields match the five updateLiveDataRegistration ids used in executeBindings.
    super(bindingComponent, root, 5, (SmartRefreshLayout) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (ProgressBar) bindings[5],
        (TextView) bindings[6], (RecyclerView) bindings[7], (TextView) bindings[8],
        (SwitchCompat) bindings[9], (FrameLayout) bindings[10]);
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
    // BR.click is 1 and BR.vm is 3. Any other id, such as 2 or 0, falls through and returns false,
    // so the caller knows the variable was not taken.
    if (BR.click == variableId) {
      setClick((ClockInFragment.ProxyClick) variable);
    } else if (BR.vm == variableId) {
      setVm((ClockInViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setClick(ClockInFragment.ProxyClick click) {
    mClick = click;
    invalidateAll();
  }

  @Override
  public void setVm(ClockInViewModel vm) {
    mVm = vm;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There is a single flag, so any registered LiveData change dirties the whole binding.
    // Returning true tells the base class to request a rebind.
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
    // Copied once so that every lookup below uses the same view model.
    ClockInViewModel vm = mVm;
    LiveData<String> vmStreakText = vm != null ? vm.getStreakText() : null;
    // Registering again on every pass moves the observer to the current LiveData, and clears it
    // when vm or the getter gives null.
    updateLiveDataRegistration(0, vmStreakText);
    TextViewBindingAdapter.setText(tvClockInDays, vmStreakText != null ? vmStreakText.getValue() : null);
    LiveData<String> vmTodayCountText = vm != null ? vm.getTodayCountText() : null;
    updateLiveDataRegistration(1, vmTodayCountText);
    TextViewBindingAdapter.setText(tvTodayNum, vmTodayCountText != null ? vmTodayCountText.getValue() : null);
    LiveData<String> vmProgressText = vm != null ? vm.getProgressText() : null;
    updateLiveDataRegistration(2, vmProgressText);
    TextViewBindingAdapter.setText(tvClockInProgress, vmProgressText != null ? vmProgressText.getValue() : null);
    LiveData<Integer> vmProgressPercent = vm != null ? vm.getProgressPercent() : null;
    updateLiveDataRegistration(3, vmProgressPercent);
    // safeUnbox turns a null value into 0, so the bar shows empty when there is no view model or
    // no value yet.
    pbClockIn.setProgress(safeUnbox(vmProgressPercent != null ? vmProgressPercent.getValue() : null));
    LiveData<String> vmCheckInButtonText = vm != null ? vm.getCheckInButtonText() : null;
    updateLiveDataRegistration(4, vmCheckInButtonText);
    TextViewBindingAdapter.setText(tvCheckIn, vmCheckInButtonText != null ? vmCheckInButtonText.getValue() : null);
    // Listeners are installed on every pass and read mClick when clicked. Clicks are ignored while
    // mClick is null.
    switchReminder.setOnClickListener(v -> { if (mClick != null) mClick.toSwitch(); });
    tvRule.setOnClickListener(v -> { if (mClick != null) mClick.onTipsClick(); });
    tvCheckIn.setOnClickListener(v -> { if (mClick != null) mClick.onCheckInClick(); });
  }
}
