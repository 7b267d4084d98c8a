/*
 * Connects the views of a tool screen layout to its binding: the static id table tells mapBindings
 * which views to collect, and the private constructor hands the indicator and pager from slots 1
 * and 2 to the parent fields. Nothing is bound from data, so every binding hook does nothing or
 * returns false.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.brivalio.v.show.R;
import com.brivalio.v.show.tool.viewmodel.ToolMainViewModel;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentToolMainBindingImpl extends FragmentToolMainBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.magicIndicator, 1);
    sViewsWithIds.put(R.id.vpNews, 2);
  }

  public FragmentToolMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks root into a 3-slot array, placing each view whose id is in sViewsWithIds
    // at its mapped slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentToolMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (MagicIndicator) bindings[1], (ViewPager2) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Empty, so the constructor's call schedules nothing and no bind pass ever runs.
   */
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

  /**
   * Only stored, without invalidateAll, so setting the model changes nothing on screen.
   */
  @Override
  public void setViewModel(ToolMainViewModel viewModel) {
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
