/*
 * Binding for fragment_tool_draw_video that binds nothing. setVm stores the model, invalidateAll
 * and executeBindings do no work, and hasPendingBindings always returns false.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;

public class FragmentToolDrawVideoBindingImpl extends FragmentToolDrawVideoBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
  }

  public FragmentToolDrawVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings scans one slot for the root, with an empty id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private FragmentToolDrawVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts only the vm id, and other ids return false. A value of another type throws
    // ClassCastException.
    if (BR.vm == variableId) {
      setVm((HomeDrawVideoViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setVm(HomeDrawVideoViewModel vm) {
    // Only stores the value. No rebind is requested, because executeBindings has nothing to
    // update.
    mVm = vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
