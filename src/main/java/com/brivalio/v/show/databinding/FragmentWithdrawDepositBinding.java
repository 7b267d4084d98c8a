/*
 * Abstract binding for fragment_withdraw_deposit that exposes its views as final fields. These are
 * the refresh layout, the head image, the nickname and user id texts, the settings and income
 * statement texts, and a tab background with two tab texts. It holds two variables, a click
 * handler and a WithdrawDepositViewModel, each with an abstract setter for the subclass and a
 * plain getter here. inflate and bind create or wrap the layout with the default component and
 * return the concrete class the mapper chooses.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.WithdrawDepositFragment;
import com.brivalio.v.show.viewmodel.WithdrawDepositViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of fragment_withdraw_deposit.xml. */
public abstract class FragmentWithdrawDepositBinding extends ViewDataBinding {
  public final SmartRefreshLayout refreshLayout;
  public final ImageView ivHead;
  public final TextView tvNickname;
  public final TextView tvUserId;
  public final TextView tvSettings;
  public final TextView tvIncomeStatement;
  /**
   * Typed as View, so the subclass's cast accepts any view carrying this id.
   */
  public final View tabBackground;
  public final TextView tvTabRedPaper;
  public final TextView tvTabGoldCoin;
  /**
   * A handler type nested in the fragment; the subclass calls its open and show methods from tap
   * listeners.
   */
  protected WithdrawDepositFragment.ClickHandler mClick;
  protected WithdrawDepositViewModel mVm;

  protected FragmentWithdrawDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, ImageView ivHead, TextView tvNickname, TextView tvUserId,
      TextView tvSettings, TextView tvIncomeStatement, View tabBackground, TextView tvTabRedPaper,
      TextView tvTabGoldCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.ivHead = ivHead;
    this.tvNickname = tvNickname;
    this.tvUserId = tvUserId;
    this.tvSettings = tvSettings;
    this.tvIncomeStatement = tvIncomeStatement;
    this.tabBackground = tabBackground;
    this.tvTabRedPaper = tvTabRedPaper;
    this.tvTabGoldCoin = tvTabGoldCoin;
  }

  public abstract void setClick(WithdrawDepositFragment.ClickHandler click);

  /**
   * Returns the last handler given to setClick, or null before any.
   */
  public WithdrawDepositFragment.ClickHandler getClick() {
    return mClick;
  }

  public abstract void setVm(WithdrawDepositViewModel vm);

  /**
   * Returns the last model given to setVm, or null; the subclass reads the nickname and user id
   * label from it.
   */
  public WithdrawDepositViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, adding the view is left to the caller, and root only supplies layout
   * parameters.
   */
  public static FragmentWithdrawDepositBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentWithdrawDepositBinding>inflateInternal(inflater, R.layout.fragment_withdraw_deposit, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWithdrawDepositBinding bind(View view) {
    return (FragmentWithdrawDepositBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_withdraw_deposit);
  }
}
