/*
 * Concrete binding for fragment_oneworld. It fills two task text views from LiveData in
 * OneDayWorldViewModel and routes taps on the claim view to OneDayWorldFragment. Setting either
 * variable, or a change in either LiveData, marks the binding dirty. Through requestRebind this
 * leads to executeBindings, which re-reads both values and re-registers both observers. A single
 * dirty flag stands for all inputs, so every rebind updates all bound views.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.OneDayWorldFragment;
import com.brivalio.v.show.viewmodel.OneDayWorldViewModel;
import com.garrilix.common.widget.YuanbaoRecycerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentOneworldBindingImpl extends FragmentOneworldBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the 19 ids take
    // slots 1 to 19 and mapBindings is asked for 20 slots.
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.scrollView, 2);
    sViewsWithIds.put(R.id.goldTv, 3);
    sViewsWithIds.put(R.id.yuanbaoTv, 4);
    sViewsWithIds.put(R.id.ybNumTv, 5);
    sViewsWithIds.put(R.id.ybProgress, 6);
    sViewsWithIds.put(R.id.minMsgTv, 7);
    sViewsWithIds.put(R.id.maxMsgTv, 8);
    sViewsWithIds.put(R.id.taskRecycler, 9);
    sViewsWithIds.put(R.id.titleLayout, 10);
    sViewsWithIds.put(R.id.maskView, 11);
    sViewsWithIds.put(R.id.goldLayout, 12);
    sViewsWithIds.put(R.id.frameTwoLayout, 13);
    sViewsWithIds.put(R.id.tvTaskGold, 14);
    sViewsWithIds.put(R.id.yuanbaoLayout, 15);
    sViewsWithIds.put(R.id.frameLayout, 16);
    sViewsWithIds.put(R.id.tvTaskYb, 17);
    sViewsWithIds.put(R.id.dpLayout, 18);
    sViewsWithIds.put(R.id.tvClaimYb, 19);
  }

  /**
   * Starts at -1 so it already counts as pending before the first invalidateAll. After that, 1
   * means dirty and 0 means clean.
   */
  private long mDirtyFlags = -1L;

  public FragmentOneworldBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private FragmentOneworldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 matches the two LiveData slots registered in executeBindings: 0 for
    // the task gold text and 1 for the task yuanbao text. Each cast must match the view type found
    // at that slot.
    super(bindingComponent, root, 2, (SmartRefreshLayout) bindings[1], (NestedScrollView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
        (ProgressBar) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
        (YuanbaoRecycerView) bindings[9], (TextView) bindings[10], (FrameLayout) bindings[11],
        (LinearLayout) bindings[12], (ImageView) bindings[13], (TextView) bindings[14],
        (LinearLayout) bindings[15], (ImageView) bindings[16], (TextView) bindings[17],
        (FrameLayout) bindings[18], (TextView) bindings[19]);
    setRootTag(root);
    // Schedules an initial bind. Since no variables are set yet, that first pass sets both task
    // texts to null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The write is guarded by this object's lock, the same lock hasPendingBindings and
    // executeBindings use, so reads and writes of the flag do not interleave.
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
    // Returns false for every id. Variables here can be set only through setViewModel and
    // setFragment, not by generic variable id.
    return false;
  }

  @Override
  public void setViewModel(OneDayWorldViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void setFragment(OneDayWorldFragment fragment) {
    mFragment = fragment;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change in either observed LiveData marks the whole binding dirty. Returning true makes the
    // base class schedule a rebind.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flag is cleared before values are read. A change that arrives during this pass sets it
      // again and causes another rebind.
      mDirtyFlags = 0;
    }
    OneDayWorldViewModel viewModel = mViewModel;
    LiveData<String> taskGold = viewModel != null ? viewModel.getTaskGoldText() : null;
    // Slot 0 is re-registered on each pass. A different LiveData replaces the old observer, and
    // null removes it.
    updateLiveDataRegistration(0, taskGold);
    TextViewBindingAdapter.setText(tvTaskGold, taskGold != null ? taskGold.getValue() : null);
    LiveData<String> taskYb = viewModel != null ? viewModel.getTaskYbText() : null;
    updateLiveDataRegistration(1, taskYb);
    TextViewBindingAdapter.setText(tvTaskYb, taskYb != null ? taskYb.getValue() : null);
    // The listener reads mFragment at click time, so a fragment set later still receives the
    // click. The listener is reattached on every rebind.
    tvClaimYb.setOnClickListener(v -> { if (mFragment != null) mFragment.onYuanbaoClaim(); });
  }
}
