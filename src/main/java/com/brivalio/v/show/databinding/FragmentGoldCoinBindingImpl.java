/*
 * Concrete gold coin binding. Each rebind copies five LiveData values from the view model into the
 * views: the balance and its equivalent text, the payment choice, the withdraw state and a rules
 * link. It then routes the payment and pay clicks to the click handler. It also keeps a rules text
 * view of its own, which the base class does not expose. The five LiveData are registered under
 * local field ids 0 to 4, and any change marks the single dirty flag so the base class schedules
 * another pass.
 */
package com.brivalio.v.show.databinding;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.BR;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.GoldCoinFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

public class FragmentGoldCoinBindingImpl extends FragmentGoldCoinBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvYbNum, 1);
    sViewsWithIds.put(R.id.tvYbToYuan, 2);
    sViewsWithIds.put(R.id.rvRedPaper, 3);
    sViewsWithIds.put(R.id.tvWechat, 4);
    sViewsWithIds.put(R.id.tvAlipay, 5);
    sViewsWithIds.put(R.id.tvPay, 6);
    // tvRules has a slot but no field in the base class, so this class keeps it privately.
    sViewsWithIds.put(R.id.tvRules, 7);
  }

  private final TextView tvRules;
  private long mDirtyFlags = -1L;

  public FragmentGoldCoinBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots: seven views with ids at indexes 1 to 7, with index 0 not read.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentGoldCoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 5, (TextView) bindings[1], (TextView) bindings[2],
        (RecyclerView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
        (TextView) bindings[6]);
    tvRules = (TextView) bindings[7];
    // Without this movement method, the anchor built in executeBindings would render but not
    // respond to taps.
    tvRules.setMovementMethod(LinkMovementMethod.getInstance());
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // BR.click is 1 and BR.vm is 3. Any other id returns false.
    if (BR.click == variableId) {
      setClick((GoldCoinFragment.PayClickHandler) variable);
    } else if (BR.vm == variableId) {
      setVm((RedPaperViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setClick(GoldCoinFragment.PayClickHandler click) {
    mClick = click;
    invalidateAll();
  }

  @Override
  public void setVm(RedPaperViewModel vm) {
    mVm = vm;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    RedPaperViewModel vm = mVm;
    LiveData<String> vmYbNum = vm != null ? vm.getBalanceText() : null;
    updateLiveDataRegistration(0, vmYbNum);
    TextViewBindingAdapter.setText(tvYbNum, vmYbNum != null ? vmYbNum.getValue() : null);
    LiveData<String> vmYbToYuan = vm != null ? vm.getBalanceEquivalentText() : null;
    updateLiveDataRegistration(1, vmYbToYuan);
    TextViewBindingAdapter.setText(tvYbToYuan, vmYbToYuan != null ? vmYbToYuan.getValue() : null);
    LiveData<Boolean> vmWechat = vm != null ? vm.isWechatSelected() : null;
    updateLiveDataRegistration(2, vmWechat);
    // One Boolean drives both choices. True selects tvWechat and deselects tvAlipay. False or
    // null, which unboxes to false, does the opposite, so exactly one of the two is selected.
    tvWechat.setSelected(safeUnbox(vmWechat != null ? vmWechat.getValue() : null));
    tvAlipay.setSelected(!safeUnbox(vmWechat != null ? vmWechat.getValue() : null));
    LiveData<Boolean> vmWithdrawEnabled = vm != null ? vm.isWithdrawEnabled() : null;
    updateLiveDataRegistration(3, vmWithdrawEnabled);
    // A null value unboxes to false, so the pay button stays disabled until the view model reports
    // true.
    tvPay.setEnabled(safeUnbox(vmWithdrawEnabled != null ? vmWithdrawEnabled.getValue() : null));
    LiveData<String> vmRulesUrl = vm != null ? vm.getYbRulesUrl() : null;
    updateLiveDataRegistration(4, vmRulesUrl);
    String rulesUrl = vmRulesUrl != null ? vmRulesUrl.getValue() : null;
    // With no URL, the fixed label is set as plain text. Otherwise the URL is placed in an anchor
    // around the same label and parsed as compact HTML.
    tvRules.setText(rulesUrl == null ? "提现规则" : Html.fromHtml("<a href=\"" + rulesUrl + "\">提现规则</a>", Html.FROM_HTML_MODE_COMPACT));
    // Listeners read mClick when tapped, so taps before setClick do nothing.
    tvWechat.setOnClickListener(v -> { if (mClick != null) mClick.selectWechat(); });
    tvAlipay.setOnClickListener(v -> { if (mClick != null) mClick.selectAlipay(); });
    tvPay.setOnClickListener(v -> { if (mClick != null) mClick.onPayClick(); });
  }
}
