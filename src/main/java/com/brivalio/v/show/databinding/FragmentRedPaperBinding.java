/*
 * Abstract binding for fragment_red_paper. It exposes nine views as public final fields and holds
 * a click handler and a RedPaperViewModel that the subclass binds. The setters are abstract so the
 * subclass can schedule a rebind. The getters return whatever was last set, or null. inflate and
 * bind create the binding through the default component.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.RedPaperFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/** Binding of fragment_red_paper.xml. */
public abstract class FragmentRedPaperBinding extends ViewDataBinding {
  /**
   * View references are fixed at construction. The subclass binds the balance, gold and withdraw
   * texts into these views.
   */
  public final TextView tvBalance;
  public final TextView tvGoldNum;
  public final TextView tvTodayWithdraw;
  public final RecyclerView rvRedPaper;
  public final LinearLayout llAdIncome;
  public final TextView tvAdState;
  public final TextView tvWechat;
  public final TextView tvAlipay;
  public final TextView tvWithdraw;
  /**
   * Receives the click callbacks wired in the subclass. While it is null, those clicks do nothing.
   */
  protected RedPaperFragment.ClickHandler mClick;
  protected RedPaperViewModel mVm;

  /**
   * Takes views already cast by the subclass. _localFieldCount is the number of LiveData slots the
   * subclass will observe.
   */
  protected FragmentRedPaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBalance, TextView tvGoldNum, TextView tvTodayWithdraw, RecyclerView rvRedPaper,
      LinearLayout llAdIncome, TextView tvAdState, TextView tvWechat, TextView tvAlipay,
      TextView tvWithdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBalance = tvBalance;
    this.tvGoldNum = tvGoldNum;
    this.tvTodayWithdraw = tvTodayWithdraw;
    this.rvRedPaper = rvRedPaper;
    this.llAdIncome = llAdIncome;
    this.tvAdState = tvAdState;
    this.tvWechat = tvWechat;
    this.tvAlipay = tvAlipay;
    this.tvWithdraw = tvWithdraw;
  }

  public abstract void setClick(RedPaperFragment.ClickHandler click);

  /**
   * Returns the handler as stored, without causing a rebind. The result may be null.
   */
  public RedPaperFragment.ClickHandler getClick() {
    return mClick;
  }

  public abstract void setVm(RedPaperViewModel vm);

  public RedPaperViewModel getVm() {
    return mVm;
  }

  public static FragmentRedPaperBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentRedPaperBinding>inflateInternal(inflater, R.layout.fragment_red_paper, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRedPaperBinding bind(View view) {
    return (FragmentRedPaperBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_red_paper);
  }
}
