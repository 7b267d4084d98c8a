/*
 * Abstract binding for fragment_tool_main. It exposes a MagicIndicator and a ViewPager2 for
 * callers to connect, and holds a ToolMainViewModel set through the subclass. inflate and bind
 * create it through the default component.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivalio.v.show.R;
import com.brivalio.v.show.tool.viewmodel.ToolMainViewModel;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binding of fragment_tool_main.xml. */
public abstract class FragmentToolMainBinding extends ViewDataBinding {
  /**
   * Both views are fixed at construction. The binding does not link the indicator to the pager's
   * pages, so callers must do it.
   */
  public final MagicIndicator magicIndicator;
  public final ViewPager2 vpNews;
  protected ToolMainViewModel mViewModel;

  protected FragmentToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ViewPager2 vpNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.vpNews = vpNews;
  }

  /**
   * Implemented by the subclass, which decides whether setting the model schedules a rebind.
   */
  public abstract void setViewModel(ToolMainViewModel viewModel);

  public static FragmentToolMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentToolMainBinding>inflateInternal(inflater, R.layout.fragment_tool_main, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing root inflated from fragment_tool_main.
   */
  public static FragmentToolMainBinding bind(View view) {
    return (FragmentToolMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_tool_main);
  }
}
