/*
 * Abstract binding for fragment_usersetting that exposes its views as final fields: back and
 * logout texts, the avatar, the id text, the info row and the settings list. It holds two
 * variables: a UserMeSettingModel, and the UserSettingFragment that receives taps. Subclasses
 * implement both setters. inflate and bind create or wrap the layout with the default component
 * and return the concrete class the mapper picks.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.UserSettingFragment;
import com.brivalio.v.show.viewmodel.UserMeSettingModel;
import com.garrilix.common.widget.UserSettingRecycerView;

/** Binding of fragment_usersetting.xml. */
public abstract class FragmentUsersettingBinding extends ViewDataBinding {
  public final TextView tvBack;
  public final ImageView avatarImage;
  public final TextView idText;
  public final LinearLayout infoLayout;
  public final UserSettingRecycerView settingsList;
  public final TextView tvLogout;
  protected UserMeSettingModel mViewModel;
  /**
   * The click target is the fragment itself; the subclass calls its closePage and onLogoutClick
   * from tap listeners.
   */
  protected UserSettingFragment mClick;

  /**
   * The subclass passes views found by id, in the same order as these parameters.
   */
  protected FragmentUsersettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, ImageView avatarImage, TextView idText, LinearLayout infoLayout,
      UserSettingRecycerView settingsList, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.avatarImage = avatarImage;
    this.idText = idText;
    this.infoLayout = infoLayout;
    this.settingsList = settingsList;
    this.tvLogout = tvLogout;
  }

  public abstract void setViewModel(UserMeSettingModel viewModel);

  /**
   * The subclass's listeners look this fragment up at tap time, not when bound.
   */
  public abstract void setClick(UserSettingFragment click);

  public static FragmentUsersettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentUsersettingBinding>inflateInternal(inflater, R.layout.fragment_usersetting, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUsersettingBinding bind(View view) {
    return (FragmentUsersettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_usersetting);
  }
}
