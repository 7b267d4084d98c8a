/*
 * Finds the three views by id once, then uses one dirty flag: each setter marks it and requests a
 * rebind, and the rebind wires the back view's click to the current fragment. setVariable accepts
 * no ids, so only the typed setters change state.
 */
package com.garrilix.lqxs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.lqxs.R;
import com.garrilix.lqxs.ui.fragment.ToolAboutUsFragment;

public class ToolFragmentAboutUsBindingImpl extends ToolFragmentAboutUsBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots in the mapBindings array: tvBack 1, versionText 2, beianText 3, within the 4 slots
    // asked for below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBack, 1);
    sViewsWithIds.put(R.id.versionText, 2);
    sViewsWithIds.put(R.id.beianText, 3);
  }

  /**
   * -1 sets every bit, so the binding counts as pending until the first executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public ToolFragmentAboutUsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ToolFragmentAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3]);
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
    return false;
  }

  @Override
  public void setViewModel(UserMeSettingModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void setFragment(ToolAboutUsFragment fragment) {
    mFragment = fragment;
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
    // mFragment is read at click time, so a fragment set later is still called; with none, the
    // click does nothing.
    tvBack.setOnClickListener(v -> { if (mFragment != null) mFragment.finishActivity(); });
  }
}
