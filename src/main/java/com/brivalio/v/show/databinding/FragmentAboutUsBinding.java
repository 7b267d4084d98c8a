/*
 * Typed base for the about-us screen binding. It exposes the back and version text views and two
 * bound variables: a view model and the fragment that handles clicks. inflate and bind resolve the
 * concrete subclass for this layout through the default binding component. The variables can only
 * be set here, through the two abstract setters.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.AboutUsFragment;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

/** Binding of fragment_about_us.xml. */
public abstract class FragmentAboutUsBinding extends ViewDataBinding {
  public final TextView tvBack;
  public final TextView versionTv;
  protected UserMeSettingModel mViewModel;
  protected AboutUsFragment mClick;

  protected FragmentAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, TextView versionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.versionTv = versionTv;
  }

  public abstract void setViewModel(UserMeSettingModel viewModel);

  public abstract void setClick(AboutUsFragment click);

  /**
   * Inflates the layout under root, attaching only if attachToRoot is true, and returns the
   * generated binding.
   */
  public static FragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentAboutUsBinding>inflateInternal(inflater, R.layout.fragment_about_us, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAboutUsBinding bind(View view) {
    return (FragmentAboutUsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_about_us);
  }
}
