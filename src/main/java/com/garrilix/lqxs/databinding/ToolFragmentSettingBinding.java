/*
 * Holds final references to the setting layout's back TextView, reminder SwitchCompat and
 * accountCancelItem row, found once when the binding is built, plus the view model and fragment
 * slots that the concrete binding fills through the abstract setters. inflate makes the view tree
 * with its binding; bind wraps a tree already inflated from this layout.
 */
package com.garrilix.lqxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.lqxs.R;
import com.garrilix.lqxs.ui.fragment.ToolSettingFragment;

/** Binding of tool_fragment_setting.xml. */
public abstract class ToolFragmentSettingBinding extends ViewDataBinding {
  public final TextView tvBack;
  public final SwitchCompat reminderSwitch;
  public final LinearLayout accountCancelItem;
  protected UserMeSettingModel mViewModel;
  protected ToolSettingFragment mFragment;

  /**
   * Views arrive in the order of the concrete binding's slot table: 1, 2, 3.
   */
  protected ToolFragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, SwitchCompat reminderSwitch, LinearLayout accountCancelItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.reminderSwitch = reminderSwitch;
    this.accountCancelItem = accountCancelItem;
  }

  public abstract void setViewModel(UserMeSettingModel viewModel);

  public abstract void setFragment(ToolSettingFragment fragment);

  public static ToolFragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ToolFragmentSettingBinding>inflateInternal(inflater, R.layout.tool_fragment_setting, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ToolFragmentSettingBinding bind(View view) {
    // The mapper throws if the view's tag is not this layout's.
    return (ToolFragmentSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool_fragment_setting);
  }
}
