/*
 * Abstract binding for activity_main that holds the layout's ViewPager2, its BottomNavigationView
 * and a MainViewModel slot. inflate and bind both use the default binding component. bind casts
 * the result of the base-class lookup, so it expects a view inflated from activity_main.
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

/** Binding of activity_main.xml. */
public abstract class ActivityMainBinding extends ViewDataBinding {
  public final ViewPager2 viewPager;
  public final BottomNavigationView bottomNavigation;
  /**
   * Set only through setViewModel; ActivityMainBindingImpl stores it without updating any view.
   */
  protected MainViewModel mViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager, BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.bottomNavigation = bottomNavigation;
  }

  public abstract void setViewModel(MainViewModel viewModel);

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as it does for LayoutInflater: when true, the inflated layout is added to
    // root.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(View view) {
    return (ActivityMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
  }
}
