/*
 * Abstract binding for the fragment_oneworld layout. It exposes nineteen views as public final
 * fields for the fragment to use directly. It also holds an OneDayWorldViewModel and an
 * OneDayWorldFragment, which the concrete subclass reads when it rebinds. The constructor only
 * stores the view references it is given. setViewModel and setFragment are left to the subclass so
 * that each can schedule a rebind. inflate and bind create the binding through the default
 * component.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.OneDayWorldFragment;
import com.brivalio.v.show.viewmodel.OneDayWorldViewModel;
import com.garrilix.common.widget.YuanbaoRecycerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of fragment_oneworld.xml. */
public abstract class FragmentOneworldBinding extends ViewDataBinding {
  /**
   * View references are fixed at construction and stay valid for the life of this binding's root
   * view.
   */
  public final SmartRefreshLayout refreshLayout;
  public final NestedScrollView scrollView;
  public final TextView goldTv;
  public final TextView yuanbaoTv;
  public final TextView ybNumTv;
  public final ProgressBar ybProgress;
  public final TextView minMsgTv;
  public final TextView maxMsgTv;
  public final YuanbaoRecycerView taskRecycler;
  public final TextView titleLayout;
  public final FrameLayout maskView;
  public final LinearLayout goldLayout;
  public final ImageView frameTwoLayout;
  public final TextView tvTaskGold;
  public final LinearLayout yuanbaoLayout;
  public final ImageView frameLayout;
  public final TextView tvTaskYb;
  public final FrameLayout dpLayout;
  public final TextView tvClaimYb;
  /**
   * Read by the subclass in executeBindings. It is null until setViewModel is called, and while it
   * is null the bound task texts are set to null.
   */
  protected OneDayWorldViewModel mViewModel;
  /**
   * Target of the claim click listener. While it is null, that click does nothing.
   */
  protected OneDayWorldFragment mFragment;

  /**
   * Views arrive already resolved and cast by the subclass, in parameter order. _localFieldCount
   * is the number of observable slots the subclass will register.
   */
  protected FragmentOneworldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, NestedScrollView scrollView, TextView goldTv, TextView yuanbaoTv,
      TextView ybNumTv, ProgressBar ybProgress, TextView minMsgTv, TextView maxMsgTv,
      YuanbaoRecycerView taskRecycler, TextView titleLayout, FrameLayout maskView,
      LinearLayout goldLayout, ImageView frameTwoLayout, TextView tvTaskGold,
      LinearLayout yuanbaoLayout, ImageView frameLayout, TextView tvTaskYb, FrameLayout dpLayout,
      TextView tvClaimYb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.goldTv = goldTv;
    this.yuanbaoTv = yuanbaoTv;
    this.ybNumTv = ybNumTv;
    this.ybProgress = ybProgress;
    this.minMsgTv = minMsgTv;
    this.maxMsgTv = maxMsgTv;
    this.taskRecycler = taskRecycler;
    this.titleLayout = titleLayout;
    this.maskView = maskView;
    this.goldLayout = goldLayout;
    this.frameTwoLayout = frameTwoLayout;
    this.tvTaskGold = tvTaskGold;
    this.yuanbaoLayout = yuanbaoLayout;
    this.frameLayout = frameLayout;
    this.tvTaskYb = tvTaskYb;
    this.dpLayout = dpLayout;
    this.tvClaimYb = tvClaimYb;
  }

  public abstract void setViewModel(OneDayWorldViewModel viewModel);

  public abstract void setFragment(OneDayWorldFragment fragment);

  /**
   * Creates the layout and its binding together. Use bind instead when the view already exists.
   */
  public static FragmentOneworldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentOneworldBinding>inflateInternal(inflater, R.layout.fragment_oneworld, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated fragment_oneworld root. The layout id tells the library which
   * binding type to build, so the cast matches.
   */
  public static FragmentOneworldBinding bind(View view) {
    return (FragmentOneworldBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_oneworld);
  }
}
