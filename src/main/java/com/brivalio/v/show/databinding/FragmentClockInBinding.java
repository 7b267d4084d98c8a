/*
 * Typed base for the clock-in screen binding. It holds ten views from the layout, among them the
 * refresh layout, progress bar, list, reminder switch and ad container, plus a click proxy
 * variable and a view model variable. The generated subclass fills the fields from the inflated
 * view tree and binds the view model's LiveData into the text and progress views. inflate expands
 * the layout and bind wraps an existing root. Both use the default binding component and return
 * the binding the mapper made for the layout id.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.ClockInFragment;
import com.brivalio.v.show.viewmodel.ClockInViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of fragment_clock_in.xml. */
public abstract class FragmentClockInBinding extends ViewDataBinding {
  public final SmartRefreshLayout refreshLayout;
  public final TextView tvClockInDays;
  public final TextView tvRule;
  public final TextView tvTodayNum;
  public final ProgressBar pbClockIn;
  public final TextView tvClockInProgress;
  public final RecyclerView rvClockIn;
  public final TextView tvCheckIn;
  public final SwitchCompat switchReminder;
  public final FrameLayout adContainer;
  /**
   * Hold the last values passed to setClick and setVm. They are null until set, and the getters
   * return them unchanged.
   */
  protected ClockInFragment.ProxyClick mClick;
  protected ClockInViewModel mVm;

  protected FragmentClockInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, TextView tvClockInDays, TextView tvRule, TextView tvTodayNum,
      ProgressBar pbClockIn, TextView tvClockInProgress, RecyclerView rvClockIn, TextView tvCheckIn,
      SwitchCompat switchReminder, FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.tvClockInDays = tvClockInDays;
    this.tvRule = tvRule;
    this.tvTodayNum = tvTodayNum;
    this.pbClockIn = pbClockIn;
    this.tvClockInProgress = tvClockInProgress;
    this.rvClockIn = rvClockIn;
    this.tvCheckIn = tvCheckIn;
    this.switchReminder = switchReminder;
    this.adContainer = adContainer;
  }

  /**
   * Abstract so the subclass can store the proxy and schedule a rebind that rewires the click
   * listeners.
   */
  public abstract void setClick(ClockInFragment.ProxyClick click);

  public ClockInFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setVm(ClockInViewModel vm);

  public ClockInViewModel getVm() {
    return mVm;
  }

  public static FragmentClockInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentClockInBinding>inflateInternal(inflater, R.layout.fragment_clock_in, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout id over the given view and casts it to this type.
   */
  public static FragmentClockInBinding bind(View view) {
    return (FragmentClockInBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_clock_in);
  }
}
