/*
 * Abstract binding for fragment_usercenter, a layout with no view references and no variables.
 * inflate creates the layout through inflateInternal with the default component, and bind wraps a
 * view already inflated from it. Either way, the concrete class comes from the data binding
 * mapper.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/** Binding of fragment_usercenter.xml. */
public abstract class FragmentUsercenterBinding extends ViewDataBinding {
  protected FragmentUsercenterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot decides whether the new view is added to root or only takes its layout
   * parameters.
   */
  public static FragmentUsercenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentUsercenterBinding>inflateInternal(inflater, R.layout.fragment_usercenter, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUsercenterBinding bind(View view) {
    return (FragmentUsercenterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_usercenter);
  }
}
