/*
 * Forwards taps on the send-code and bind views to SMSVerificationFragment.ClickHandler. No
 * LiveData is observed, so executeBindings runs only after a variable is set or invalidateAll is
 * called. Each run just reattaches the two listeners.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.SMSVerificationFragment;
import com.brivalio.v.show.viewmodel.SMSVerificationViewModel;
import com.hjq.bar.TitleBar;

public class FragmentSmsVerificationBindingImpl extends FragmentSmsVerificationBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.etPhone, 2);
    sViewsWithIds.put(R.id.etCode, 3);
    sViewsWithIds.put(R.id.tvSendCode, 4);
    sViewsWithIds.put(R.id.tvBind, 5);
  }

  /**
   * Holds -1 before the first invalidateAll. After that, 1 means dirty and 0 means clean.
   */
  private long mDirtyFlags = -1L;

  public FragmentSmsVerificationBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private FragmentSmsVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of zero matches onFieldChange returning false.
    super(bindingComponent, root, 0, (TitleBar) bindings[1], (EditText) bindings[2],
        (EditText) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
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
    // Handles the click and vm ids, and any other id returns false. A value of the wrong type
    // throws ClassCastException.
    if (BR.click == variableId) {
      setClick((SMSVerificationFragment.ClickHandler) variable);
    } else if (BR.vm == variableId) {
      setVm((SMSVerificationViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setClick(SMSVerificationFragment.ClickHandler click) {
    mClick = click;
    invalidateAll();
  }

  @Override
  public void setVm(SMSVerificationViewModel vm) {
    mVm = vm;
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
    // The listeners read mClick at tap time, so they follow the handler even if it is replaced
    // later.
    tvSendCode.setOnClickListener(v -> { if (mClick != null) mClick.onSendCodeClick(); });
    tvBind.setOnClickListener(v -> { if (mClick != null) mClick.onBindClick(); });
  }
}
