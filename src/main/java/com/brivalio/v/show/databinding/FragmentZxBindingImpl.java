/*
 * Concrete binding for the zx layout that turns taps on the back and logout texts into closePage
 * and requestLogout calls on the fragment set as click. The setters store their value and call
 * invalidateAll, which sets the dirty flag under the lock and schedules a rebind; executeBindings
 * clears the flag and attaches the listeners. The web view is only collected into its field and
 * bound to nothing.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.ZXFragment;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.common.webview.CommonWebView;

public class FragmentZxBindingImpl extends FragmentZxBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBack, 1);
    sViewsWithIds.put(R.id.webView, 2);
    sViewsWithIds.put(R.id.tvLogout, 3);
  }

  private long mDirtyFlags = -1L;

  public FragmentZxBindingImpl(DataBindingComponent bindingComponent, View root) {
    // A 4-slot array in which, per the id table, slot 1 is the back text, slot 2 the web view and
    // slot 3 the logout text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentZxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The view with id webView must be a CommonWebView, or this cast throws ClassCastException
    // during construction.
    super(bindingComponent, root, 0, (TextView) bindings[1], (CommonWebView) bindings[2],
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
    // Only BR.click is recognised; any other id returns false and leaves both variables as they
    // were.
    if (BR.click == variableId) {
      setClick((ZXFragment) variable);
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
  public void setClick(ZXFragment click) {
    mClick = click;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reset under the lock before binding, so an invalidateAll arriving during the pass is not
    // lost.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The tap lambdas read mClick when fired, so a null click target makes taps no-ops.
    tvBack.setOnClickListener(v -> { if (mClick != null) mClick.closePage(); });
    tvLogout.setOnClickListener(v -> { if (mClick != null) mClick.requestLogout(); });
  }
}
