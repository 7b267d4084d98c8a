/*
 * Concrete binding for the sign-in balance dialog. It locates the layout's views and keeps a
 * single dirty flag. On each rebind it points the close, rule and main button clicks at the
 * current click handler. Each setter stores its variable, marks the binding dirty and asks for a
 * rebind, and executeBindings clears the flag before installing the listeners. No observable
 * fields are tracked, so rebinds come only from the setters or invalidateAll.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog;
import java.lang.Boolean;
import java.lang.Integer;

public class DialogUserSignInBalanceBindingImpl extends DialogUserSignInBalanceBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 8 match the
   * order the base constructor expects.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivCloseOne, 1);
    sViewsWithIds.put(R.id.ivRemindBg, 2);
    sViewsWithIds.put(R.id.tvAmount, 3);
    sViewsWithIds.put(R.id.tvGoRule, 4);
    sViewsWithIds.put(R.id.tvCountDownNum, 5);
    sViewsWithIds.put(R.id.btn, 6);
    sViewsWithIds.put(R.id.tvBtn, 7);
    sViewsWithIds.put(R.id.ivCloseTwo, 8);
  }

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll resets the flag to 1.
   */
  private long mDirtyFlags = -1L;

  public DialogUserSignInBalanceBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots hold the eight views with ids at indexes 1 to 8. Index 0 is not read here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private DialogUserSignInBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
        (FrameLayout) bindings[6], (TextView) bindings[7], (ImageView) bindings[8]);
    setRootTag(root);
    // Schedules the first rebind. The listeners are installed only when executeBindings runs, not
    // during construction.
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
    // Returns false for every id, so these variables can be set only through the typed setters,
    // not by BR id.
    return false;
  }

  @Override
  public void setHighlight(Boolean highlight) {
    mHighlight = highlight;
    invalidateAll();
  }

  @Override
  public void setType(Integer type) {
    mType = type;
    invalidateAll();
  }

  @Override
  public void setClickHandler(UserSignInBalanceDialog.ClickHandler clickHandler) {
    mClickHandler = clickHandler;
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
    // Each lambda reads mClickHandler at click time. A handler set later takes effect without
    // reinstalling the listener, and a null handler makes the click do nothing. Both close icons
    // route to onCloseClick.
    btn.setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onButtonClick(); });
    tvGoRule.setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onRuleClick(); });
    ivCloseOne.setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onCloseClick(); });
    ivCloseTwo.setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onCloseClick(); });
  }
}
