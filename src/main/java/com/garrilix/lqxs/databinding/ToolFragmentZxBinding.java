/*
 * Holds final references to the zx layout's tvBack, CommonWebView and tvLogout, found once when
 * the binding is built, and the view model and fragment slots that the concrete binding fills
 * through the abstract setters. inflate makes the tree with its binding; bind wraps a tree already
 * inflated from this layout.
 */
package com.garrilix.lqxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.common.webview.CommonWebView;
import com.garrilix.lqxs.R;
import com.garrilix.lqxs.ui.fragment.ToolZXFragment;

/** Binding of tool_fragment_zx.xml. */
public abstract class ToolFragmentZxBinding extends ViewDataBinding {
  public final TextView tvBack;
  public final CommonWebView webView;
  public final TextView tvLogout;
  protected UserMeSettingModel mViewModel;
  protected ToolZXFragment mFragment;

  protected ToolFragmentZxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, CommonWebView webView, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.webView = webView;
    this.tvLogout = tvLogout;
  }

  public abstract void setViewModel(UserMeSettingModel viewModel);

  public abstract void setFragment(ToolZXFragment fragment);

  public static ToolFragmentZxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root gives layout params and, when attachToRoot is
    // true, takes the new tree as a child.
    return ViewDataBinding.<ToolFragmentZxBinding>inflateInternal(inflater, R.layout.tool_fragment_zx, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ToolFragmentZxBinding bind(View view) {
    return (ToolFragmentZxBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool_fragment_zx);
  }
}
