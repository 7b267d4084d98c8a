/*
 * Abstract binding for fragment_setting. It exposes a back text, a reminder switch and an account
 * cancel row, and holds a UserMeSettingModel and a SettingFragment used as the click target. The
 * subclass implements both setters, and inflate and bind create the binding through the default
 * component.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.SettingFragment;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;

/** Binding of fragment_setting.xml. */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  public final TextView tvBack;
  public final SwitchCompat reminderSwitch;
  public final LinearLayout accountCancelLayout;
  protected UserMeSettingModel mViewModel;
  /**
   * Target of the three click listeners set by the subclass. While it is null, those taps do
   * nothing.
   */
  protected SettingFragment mClick;

  /**
   * Views arrive cast, in the order back text, switch, cancel row.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, SwitchCompat reminderSwitch, LinearLayout accountCancelLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.reminderSwitch = reminderSwitch;
    this.accountCancelLayout = accountCancelLayout;
  }

  public abstract void setViewModel(UserMeSettingModel viewModel);

  public abstract void setClick(SettingFragment click);

  public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSettingBinding bind(View view) {
    return (FragmentSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_setting);
  }
}
