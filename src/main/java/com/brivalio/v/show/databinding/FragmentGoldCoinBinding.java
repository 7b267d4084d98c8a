/*
 * Typed base for the gold coin screen binding. It holds the balance texts, the list, the two
 * payment choice views and the pay button, plus a click handler variable and a view model
 * variable. The generated subclass fills the view fields and binds LiveData into them. inflate and
 * bind reach it through the default binding component and the mapper for this layout id.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.GoldCoinFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/** Binding of fragment_gold_coin.xml. */
public abstract class FragmentGoldCoinBinding extends ViewDataBinding {
  public final TextView tvYbNum;
  public final TextView tvYbToYuan;
  public final RecyclerView rvRedPaper;
  public final TextView tvWechat;
  public final TextView tvAlipay;
  public final TextView tvPay;
  /**
   * The last values passed to setClick and setVm, returned unchanged by the getters. They are null
   * until set.
   */
  protected GoldCoinFragment.PayClickHandler mClick;
  protected RedPaperViewModel mVm;

  protected FragmentGoldCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvYbNum, TextView tvYbToYuan, RecyclerView rvRedPaper, TextView tvWechat,
      TextView tvAlipay, TextView tvPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvYbNum = tvYbNum;
    this.tvYbToYuan = tvYbToYuan;
    this.rvRedPaper = rvRedPaper;
    this.tvWechat = tvWechat;
    this.tvAlipay = tvAlipay;
    this.tvPay = tvPay;
  }

  public abstract void setClick(GoldCoinFragment.PayClickHandler click);

  public GoldCoinFragment.PayClickHandler getClick() {
    return mClick;
  }

  public abstract void setVm(RedPaperViewModel vm);

  public RedPaperViewModel getVm() {
    return mVm;
  }

  public static FragmentGoldCoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentGoldCoinBinding>inflateInternal(inflater, R.layout.fragment_gold_coin, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view of this layout and casts the mapper's result to this type.
   */
  public static FragmentGoldCoinBinding bind(View view) {
    return (FragmentGoldCoinBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_gold_coin);
  }
}
