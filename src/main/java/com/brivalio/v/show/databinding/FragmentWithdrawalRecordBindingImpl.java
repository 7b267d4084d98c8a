/*
 * Concrete binding for the withdrawal record layout that forwards taps on the back and go-earn
 * texts to the fragment set as click. Both setters store their value and call invalidateAll, which
 * raises the dirty flag under the lock and schedules a rebind. executeBindings clears the flag and
 * attaches the two listeners, while hasPendingBindings reports the flag. The view model feeds no
 * view, and setVariable accepts only the click id.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.WithdrawalRecordFragment;
import com.brivalio.v.show.viewmodel.OneDayWorldViewModel;
import com.garrilix.common.widget.WithdrawalRecycerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentWithdrawalRecordBindingImpl extends FragmentWithdrawalRecordBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBack, 1);
    sViewsWithIds.put(R.id.emptyImage, 2);
    sViewsWithIds.put(R.id.emptyText, 3);
    sViewsWithIds.put(R.id.tvGoEarn, 4);
    sViewsWithIds.put(R.id.refreshLayout, 5);
    sViewsWithIds.put(R.id.recordList, 6);
  }

  /**
   * Nonzero means a bind pass is due; the constructor's invalidateAll sets it to 1, and
   * executeBindings sets it back to 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentWithdrawalRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 7-slot array; slots 1 to 6 follow the id table and reach the parent
    // fields in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentWithdrawalRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (SmartRefreshLayout) bindings[5],
        (WithdrawalRecycerView) bindings[6]);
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
      // Example: right after construction the flag is 1, so this returns true until the first
      // executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.click == variableId) {
      setClick((WithdrawalRecordFragment) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(OneDayWorldViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void setClick(WithdrawalRecordFragment click) {
    mClick = click;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing before the listeners are set lets a setter called during this pass raise the flag
    // again and get a further pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The lambdas check mClick at tap time, so taps before setClick, or after it is set to null,
    // do nothing.
    tvBack.setOnClickListener(v -> { if (mClick != null) mClick.closePage(); });
    tvGoEarn.setOnClickListener(v -> { if (mClick != null) mClick.goToEarnVideo(); });
  }
}
