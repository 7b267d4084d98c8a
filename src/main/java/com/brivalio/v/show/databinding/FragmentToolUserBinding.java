/*
 * Abstract binding for fragment_tool_user that exposes its views as final fields: the avatar, the
 * user id text, a plain view, the settings container and the settings list. It also holds the
 * ToolUseModel variable for a subclass to set. inflate builds the layout through inflateInternal
 * with the default component, and bind wraps a view that is already inflated. Both return the
 * concrete class that the data binding mapper picks for this layout.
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
import com.brivalio.v.show.tool.viewmodel.ToolUseModel;
import com.garrilix.common.widget.UserSettingRecycerView;

/** Binding of fragment_tool_user.xml. */
public abstract class FragmentToolUserBinding extends ViewDataBinding {
  public final ImageView avatarView;
  public final TextView userIdText;
  public final View vivoView;
  public final LinearLayout settingsContainer;
  public final UserSettingRecycerView settingRecyclerView;
  /**
   * Set only through setVm in the subclass; null until then.
   */
  protected ToolUseModel mVm;

  /**
   * The subclass passes views it has already looked up; _localFieldCount is how many observable
   * fields the binding may track.
   */
  protected FragmentToolUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, TextView userIdText, View vivoView, LinearLayout settingsContainer,
      UserSettingRecycerView settingRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.userIdText = userIdText;
    this.vivoView = vivoView;
    this.settingsContainer = settingsContainer;
    this.settingRecyclerView = settingRecyclerView;
  }

  public abstract void setVm(ToolUseModel vm);

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the view
   * itself.
   */
  public static FragmentToolUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentToolUserBinding>inflateInternal(inflater, R.layout.fragment_tool_user, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of a fragment_tool_user layout.
   */
  public static FragmentToolUserBinding bind(View view) {
    return (FragmentToolUserBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_tool_user);
  }
}
