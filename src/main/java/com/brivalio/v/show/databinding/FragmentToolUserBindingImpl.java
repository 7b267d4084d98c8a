/*
 * Concrete binding for the user tool layout. The static table maps five view ids to slots 1 to 5,
 * and mapBindings collects those views from root into a 6-slot array. The private constructor
 * casts each slot to the type its parent field expects. The one variable, vm, can be set by its BR
 * id but drives no view, so there is never a pending binding and executeBindings has nothing to
 * do.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.tool.viewmodel.ToolUseModel;
import com.garrilix.common.widget.UserSettingRecycerView;

public class FragmentToolUserBindingImpl extends FragmentToolUserBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarView, 1);
    sViewsWithIds.put(R.id.userIdText, 2);
    sViewsWithIds.put(R.id.vivoView, 3);
    sViewsWithIds.put(R.id.settingsContainer, 4);
    sViewsWithIds.put(R.id.settingRecyclerView, 5);
  }

  public FragmentToolUserBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private FragmentToolUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Cast order must follow the table: slot 3 becomes vivoView, so reordering the puts without
    // these casts would hand views to the wrong fields or fail a cast.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2],
        (View) bindings[3], (LinearLayout) bindings[4], (UserSettingRecycerView) bindings[5]);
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
    // Example: setVariable(BR.vm, model) stores model and returns true; any other id returns false
    // and stores nothing.
    if (BR.vm == variableId) {
      setVm((ToolUseModel) variable);
    } else {
      return false;
    }
    return true;
  }

  /**
   * No invalidateAll here, so setting vm schedules no rebind.
   */
  @Override
  public void setVm(ToolUseModel vm) {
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
