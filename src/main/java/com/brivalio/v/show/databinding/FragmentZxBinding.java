/*
 * Abstract binding for fragment_zx that exposes a back text, a CommonWebView and a logout text. It
 * holds a UserMeSettingModel and the ZXFragment that receives taps, and the subclass implements
 * both setters. inflate and bind create or wrap the layout with the default component and return
 * the concrete class the mapper selects.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.ZXFragment;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.common.webview.CommonWebView;

/** Binding of fragment_zx.xml. */
public abstract class FragmentZxBinding extends ViewDataBinding {
  public final TextView tvBack;
  public final CommonWebView webView;
  public final TextView tvLogout;
  protected UserMeSettingModel mViewModel;
  /**
   * The subclass calls closePage and requestLogout on this fragment from tap listeners.
   */
  protected ZXFragment mClick;

  protected FragmentZxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, CommonWebView webView, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.webView = webView;
    this.tvLogout = tvLogout;
  }

  public abstract void setViewModel(UserMeSettingModel viewModel);

  public abstract void setClick(ZXFragment click);

  /**
   * With attachToRoot false, the caller must add the returned root view to a parent itself.
   */
  public static FragmentZxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentZxBinding>inflateInternal(inflater, R.layout.fragment_zx, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentZxBinding bind(View view) {
    return (FragmentZxBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_zx);
  }
}
