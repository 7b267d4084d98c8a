/*
 * Abstract binding for the fragment_news_type_list layout with no view fields or variables.
 * Callers get an instance from inflate or bind, and both pass the default binding component.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/** Binding of fragment_news_type_list.xml. */
public abstract class FragmentNewsTypeListBinding extends ViewDataBinding {
  protected FragmentNewsTypeListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates the layout and wraps it in one step. root supplies layout params, and attachToRoot
   * decides whether the new view is added to root.
   */
  public static FragmentNewsTypeListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentNewsTypeListBinding>inflateInternal(inflater, R.layout.fragment_news_type_list, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNewsTypeListBinding bind(View view) {
    return (FragmentNewsTypeListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_news_type_list);
  }
}
