/*
 * Concrete binding for activity_tool_main. The public constructor collects the views with ids
 * viewPager and bottomNavigation from the inflated tree into a bindings array and passes them to
 * ActivityToolMainBinding. Because the layout has no expressions, the binding reports no pending
 * bindings, ignores every variable and field change, and only keeps the view model.
 */
package com.garrilix.splash.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.splash.R;
import com.garrilix.splash.viewmodel.MainViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityToolMainBindingImpl extends ActivityToolMainBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewPager, 1);
    sViewsWithIds.put(R.id.bottomNavigation, 2);
  }

  public ActivityToolMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityToolMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts rely on slots 1 and 2 from sViewsWithIds. The local field count is 0 because
    // nothing is observed.
    super(bindingComponent, root, 0, (ViewPager2) bindings[1], (BottomNavigationView) bindings[2]);
    setRootTag(root);
    // invalidateAll is empty, so this call leaves nothing to run later.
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
    return false;
  }

  @Override
  public void setViewModel(MainViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
