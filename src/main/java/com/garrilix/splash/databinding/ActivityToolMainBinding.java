/*
 * Abstract binding for activity_tool_main, with the same two views and MainViewModel slot as
 * ActivityMainBinding. inflate and bind go through the default binding component. bind casts
 * whatever the base lookup returns, so the view must come from activity_tool_main, whose root tag
 * DataBinderMapperImpl checks.
 */
package com.garrilix.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.splash.R;
import com.garrilix.splash.viewmodel.MainViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of activity_tool_main.xml. */
public abstract class ActivityToolMainBinding extends ViewDataBinding {
  public final ViewPager2 viewPager;
  public final BottomNavigationView bottomNavigation;
  /**
   * Set only through setViewModel; ActivityToolMainBindingImpl stores it without touching any
   * view.
   */
  protected MainViewModel mViewModel;

  protected ActivityToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager, BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.bottomNavigation = bottomNavigation;
  }

  public abstract void setViewModel(MainViewModel viewModel);

  public static ActivityToolMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityToolMainBinding>inflateInternal(inflater, R.layout.activity_tool_main, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ActivityToolMainBinding bind(View view) {
    // If the root's tag is not layout/activity_tool_main_0, DataBinderMapperImpl throws rather
    // than producing a binding.
    return (ActivityToolMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_tool_main);
  }
}
