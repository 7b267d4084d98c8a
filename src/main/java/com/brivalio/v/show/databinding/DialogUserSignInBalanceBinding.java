/*
 * Typed base for the sign-in balance dialog's layout binding. It holds the eight views the layout
 * gives ids to and the three bound variables, while the generated subclass fills them and decides
 * what each variable changes. Callers get an instance through inflate, which expands the layout,
 * or through bind, which wraps an already inflated view. Both use the default binding component
 * and let the mapper pick the concrete class for the layout id. Variables are written through the
 * abstract setters, so the subclass can schedule a rebind, and read back through the getters.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog;
import java.lang.Boolean;
import java.lang.Integer;

/** Binding of dialog_user_sign_in_balance.xml. */
public abstract class DialogUserSignInBalanceBinding extends ViewDataBinding {
  /**
   * These are final and set once by the constructor, from the views the subclass found by id.
   */
  public final ImageView ivCloseOne;
  public final View ivRemindBg;
  public final TextView tvAmount;
  public final TextView tvGoRule;
  public final TextView tvCountDownNum;
  public final FrameLayout btn;
  public final TextView tvBtn;
  public final ImageView ivCloseTwo;
  /**
   * These back the bound variables. Subclass setters write them, and the getters return whatever
   * was last set, which is null before any set.
   */
  protected Boolean mHighlight;
  protected Integer mType;
  protected UserSignInBalanceDialog.ClickHandler mClickHandler;

  protected DialogUserSignInBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCloseOne, View ivRemindBg, TextView tvAmount, TextView tvGoRule,
      TextView tvCountDownNum, FrameLayout btn, TextView tvBtn, ImageView ivCloseTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseOne = ivCloseOne;
    this.ivRemindBg = ivRemindBg;
    this.tvAmount = tvAmount;
    this.tvGoRule = tvGoRule;
    this.tvCountDownNum = tvCountDownNum;
    this.btn = btn;
    this.tvBtn = tvBtn;
    this.ivCloseTwo = ivCloseTwo;
  }

  public abstract void setHighlight(Boolean highlight);

  public Boolean getHighlight() {
    return mHighlight;
  }

  public abstract void setType(Integer type);

  public Integer getType() {
    return mType;
  }

  public abstract void setClickHandler(UserSignInBalanceDialog.ClickHandler clickHandler);

  public UserSignInBalanceDialog.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Passes the layout id to inflateInternal. It inflates the layout under root, attaching only
   * when attachToRoot is true, and returns the binding the mapper creates for it.
   */
  public static DialogUserSignInBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogUserSignInBalanceBinding>inflateInternal(inflater, R.layout.dialog_user_sign_in_balance, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static DialogUserSignInBalanceBinding bind(View view) {
    return (DialogUserSignInBalanceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_user_sign_in_balance);
  }
}
