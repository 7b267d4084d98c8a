package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

/** Binding of fragment_about_us.xml. */
public abstract class FragmentAboutUsBinding extends ViewDataBinding {
  public final TextView versionTv;
  protected UserMeSettingModel mViewModel;

  protected FragmentAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView versionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionTv = versionTv;
  }

  public abstract void setViewModel(UserMeSettingModel viewModel);

  public static FragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentAboutUsBinding>inflateInternal(inflater, R.layout.fragment_about_us, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAboutUsBinding bind(View view) {
    return (FragmentAboutUsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_about_us);
  }
}
