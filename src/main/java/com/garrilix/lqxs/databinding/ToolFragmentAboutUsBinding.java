/*
 * Holds final references to the about-us layout's three TextViews, found once when the binding is
 * built, and the view model and fragment slots that the concrete binding fills through the two
 * abstract setters. inflate creates the view tree and its binding together; bind wraps a tree
 * already inflated from this layout.
 */
package com.garrilix.lqxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.lqxs.R;
import com.garrilix.lqxs.ui.fragment.ToolAboutUsFragment;

/** Binding of tool_fragment_about_us.xml. */
public abstract class ToolFragmentAboutUsBinding extends ViewDataBinding {
  public final TextView tvBack;
  public final TextView versionText;
  public final TextView beianText;
  protected UserMeSettingModel mViewModel;
  protected ToolAboutUsFragment mFragment;

  protected ToolFragmentAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, TextView versionText, TextView beianText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.versionText = versionText;
    this.beianText = beianText;
  }

  public abstract void setViewModel(UserMeSettingModel viewModel);

  public abstract void setFragment(ToolAboutUsFragment fragment);

  public static ToolFragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root gives layout params and, when attachToRoot is
    // true, takes the new tree as a child.
    return ViewDataBinding.<ToolFragmentAboutUsBinding>inflateInternal(inflater, R.layout.tool_fragment_about_us, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ToolFragmentAboutUsBinding bind(View view) {
    // The cast holds because the mapper builds this layout's binding only for its own tag and
    // throws otherwise.
    return (ToolFragmentAboutUsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool_fragment_about_us);
  }
}
