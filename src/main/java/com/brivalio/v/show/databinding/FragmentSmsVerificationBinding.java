/*
 * Abstract binding for fragment_sms_verification. It exposes a title bar, phone and code inputs,
 * and send-code and bind views, and holds a click handler and an SMSVerificationViewModel. The
 * setters are abstract so the subclass can schedule a rebind. The getters return the last value
 * set, or null.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.SMSVerificationFragment;
import com.brivalio.v.show.viewmodel.SMSVerificationViewModel;
import com.hjq.bar.TitleBar;

/** Binding of fragment_sms_verification.xml. */
public abstract class FragmentSmsVerificationBinding extends ViewDataBinding {
  public final TitleBar titleBar;
  /**
   * The binding sets no text on these inputs, so callers read and write them directly.
   */
  public final EditText etPhone;
  public final EditText etCode;
  public final TextView tvSendCode;
  public final TextView tvBind;
  /**
   * Receives send-code and bind taps wired in the subclass. While it is null, those taps do
   * nothing.
   */
  protected SMSVerificationFragment.ClickHandler mClick;
  protected SMSVerificationViewModel mVm;

  protected FragmentSmsVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, EditText etPhone, EditText etCode, TextView tvSendCode, TextView tvBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.tvSendCode = tvSendCode;
    this.tvBind = tvBind;
  }

  public abstract void setClick(SMSVerificationFragment.ClickHandler click);

  public SMSVerificationFragment.ClickHandler getClick() {
    return mClick;
  }

  public abstract void setVm(SMSVerificationViewModel vm);

  public SMSVerificationViewModel getVm() {
    return mVm;
  }

  /**
   * Creates the layout and its binding together through the default component.
   */
  public static FragmentSmsVerificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSmsVerificationBinding>inflateInternal(inflater, R.layout.fragment_sms_verification, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSmsVerificationBinding bind(View view) {
    return (FragmentSmsVerificationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_sms_verification);
  }
}
