/*
 * Abstract binding for fragment_tool_draw_video with no view fields. It holds only a
 * HomeDrawVideoViewModel set through the subclass, and inflate and bind create it through the
 * default component.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;

/** Binding of fragment_tool_draw_video.xml. */
public abstract class FragmentToolDrawVideoBinding extends ViewDataBinding {
  /**
   * Stays null until setVm is called.
   */
  protected HomeDrawVideoViewModel mVm;

  protected FragmentToolDrawVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(HomeDrawVideoViewModel vm);

  public static FragmentToolDrawVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentToolDrawVideoBinding>inflateInternal(inflater, R.layout.fragment_tool_draw_video, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentToolDrawVideoBinding bind(View view) {
    return (FragmentToolDrawVideoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_tool_draw_video);
  }
}
