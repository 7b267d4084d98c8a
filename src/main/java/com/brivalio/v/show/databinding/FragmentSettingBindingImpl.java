/*
 * Wires taps on the three setting views to SettingFragment methods. It observes no LiveData, so
 * rebinds happen only when a variable is set or invalidateAll is called. Each rebind reattaches
 * the three listeners.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.SettingFragment;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBack, 1);
    sViewsWithIds.put(R.id.reminderSwitch, 2);
    sViewsWithIds.put(R.id.accountCancelLayout, 3);
  }

  /**
   * Holds -1 to mark a pending bind before the first invalidateAll. After that, 1 means dirty and
   * 0 means clean.
   */
  private long mDirtyFlags = -1L;

  public FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of zero means nothing is observed, which matches onFieldChange returning
    // false.
    super(bindingComponent, root, 0, (TextView) bindings[1], (SwitchCompat) bindings[2],
        (LinearLayout) bindings[3]);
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
    // Only the click id is handled here. Every other id returns false, and a value of the wrong
    // type throws ClassCastException.
    if (BR.click == variableId) {
      setClick((SettingFragment) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(UserMeSettingModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void setClick(SettingFragment click) {
    mClick = click;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    tvBack.setOnClickListener(v -> { if (mClick != null) mClick.closePage(); });
    // A click listener, unlike a checked-change listener, runs only for taps and not for
    // setChecked calls. The switch has already toggled by the time saveReminderSwitch runs.
    reminderSwitch.setOnClickListener(v -> { if (mClick != null) mClick.saveReminderSwitch(); });
    accountCancelLayout.setOnClickListener(v -> { if (mClick != null) mClick.openAccountCancel(); });
  }
}
