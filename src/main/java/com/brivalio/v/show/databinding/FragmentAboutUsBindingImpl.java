/*
 * Concrete about-us binding. It finds the two views with ids, tracks a single dirty flag, and on
 * each rebind wires the back view's click to the bound fragment. Setting either variable marks the
 * binding dirty and requests a rebind. No LiveData or observable fields are registered, which is
 * why the local field count passed to the base is zero.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.AboutUsFragment;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

public class FragmentAboutUsBindingImpl extends FragmentAboutUsBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBack, 1);
    sViewsWithIds.put(R.id.versionTv, 2);
  }

  private long mDirtyFlags = -1L;

  public FragmentAboutUsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: the two views sit at indexes 1 and 2, as given by sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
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
    // Rejects every id, so variables reach this binding only through setViewModel and setClick.
    return false;
  }

  @Override
  public void setViewModel(UserMeSettingModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void setClick(AboutUsFragment click) {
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
    // The listener checks mClick at click time, so a click that happens before setClick is
    // ignored.
    tvBack.setOnClickListener(v -> { if (mClick != null) mClick.onBackClick(); });
  }
}
