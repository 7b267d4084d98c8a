/*
 * Concrete draw-video binding. On each rebind it reads eleven LiveData values from the view model
 * and pushes them into the views: the gold and YuanBao totals, the two tips and their visibility,
 * the reward panel's visibility and countdown, the user id label, and the two reward amounts. It
 * then sends the reward panel's click to the fragment. Every LiveData sits under its own local
 * field id, 0 to 10. A change to any one triggers onFieldChange, which sets the single dirty flag
 * and, by returning true, has the base class schedule executeBindings again. Setters only store
 * the variable and request a full rebind. Observers deliver changes only after a lifecycle owner
 * is set on the binding.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.HomeDrawVideoFragment;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;
import com.garrilix.common.widget.DrawVideoView;

public class FragmentDrawVideoBindingImpl extends FragmentDrawVideoBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 21 follow the base class constructor's parameter order. Reordering one side
    // breaks the casts below.
    sViewsWithIds.put(R.id.videoView, 1);
    sViewsWithIds.put(R.id.modeViewD, 2);
    sViewsWithIds.put(R.id.coinTarget1, 3);
    sViewsWithIds.put(R.id.tvGold, 4);
    sViewsWithIds.put(R.id.modeViewC, 5);
    sViewsWithIds.put(R.id.coinTarget2, 6);
    sViewsWithIds.put(R.id.tvYuanBao, 7);
    sViewsWithIds.put(R.id.tvGoldTip, 8);
    sViewsWithIds.put(R.id.tvYbTip, 9);
    sViewsWithIds.put(R.id.llYbReward, 10);
    sViewsWithIds.put(R.id.tvYbCountdown, 11);
    sViewsWithIds.put(R.id.tvUserId, 12);
    sViewsWithIds.put(R.id.txGuideView, 13);
    sViewsWithIds.put(R.id.overlayView, 14);
    sViewsWithIds.put(R.id.modeViewA, 15);
    sViewsWithIds.put(R.id.coinImage1, 16);
    sViewsWithIds.put(R.id.tvRewardGold, 17);
    sViewsWithIds.put(R.id.modeViewB, 18);
    sViewsWithIds.put(R.id.coinImage2, 19);
    sViewsWithIds.put(R.id.tvRewardYuanBao, 20);
    sViewsWithIds.put(R.id.coinLayer, 21);
  }

  /**
   * One flag covers everything: -1 means pending before construction finishes, 1 means a rebind is
   * due, and 0 means bound.
   */
  private long mDirtyFlags = -1L;

  public FragmentDrawVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 22 slots: the 21 views with ids sit at indexes 1 to 21, and index 0 is not read here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }

  private FragmentDrawVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 11 local fields matches registration ids 0 to 10 in executeBindings. The base
    // class sizes its listener array by this count, so an id at or beyond 11 would not fit.
    super(bindingComponent, root, 11, (DrawVideoView) bindings[1], (LinearLayout) bindings[2],
        (ImageView) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5],
        (ImageView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
        (TextView) bindings[9], (LinearLayout) bindings[10], (TextView) bindings[11],
        (TextView) bindings[12], (LottieAnimationView) bindings[13], (FrameLayout) bindings[14],
        (LinearLayout) bindings[15], (ImageView) bindings[16], (TextView) bindings[17],
        (LinearLayout) bindings[18], (ImageView) bindings[19], (TextView) bindings[20],
        (FrameLayout) bindings[21]);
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
    // No id is accepted, so setting by BR id fails and callers must use setFragment or
    // setViewModel.
    return false;
  }

  @Override
  public void setFragment(HomeDrawVideoFragment fragment) {
    mFragment = fragment;
    invalidateAll();
  }

  @Override
  public void setViewModel(HomeDrawVideoViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Whatever field changed, the whole binding is marked dirty, so all eleven values are read
    // again on the next pass.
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
    // Copied once so that all eleven lookups below use the same view model.
    HomeDrawVideoViewModel viewModel = mViewModel;
    LiveData<String> gold = viewModel != null ? viewModel.getGoldTotal() : null;
    // Registration is redone on every pass. It swaps the observer to the current LiveData, or
    // clears it when the LiveData is null.
    updateLiveDataRegistration(0, gold);
    // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
    TextViewBindingAdapter.setText(tvGold, gold != null ? gold.getValue() : null);
    LiveData<String> yuanBaoTotal = viewModel != null ? viewModel.getYuanBaoTotal() : null;
    updateLiveDataRegistration(1, yuanBaoTotal);
    TextViewBindingAdapter.setText(tvYuanBao, yuanBaoTotal != null ? yuanBaoTotal.getValue() : null);
    LiveData<Boolean> goldTipShown = viewModel != null ? viewModel.getGoldTipShown() : null;
    updateLiveDataRegistration(2, goldTipShown);
    // safeUnbox maps a null Boolean to false, so the tip is GONE when there is no view model or no
    // value yet. A value of true gives VISIBLE.
    tvGoldTip.setVisibility(safeUnbox(goldTipShown != null ? goldTipShown.getValue() : null) ? View.VISIBLE : View.GONE);
    LiveData<String> goldTip = viewModel != null ? viewModel.getGoldTip() : null;
    updateLiveDataRegistration(3, goldTip);
    TextViewBindingAdapter.setText(tvGoldTip, goldTip != null ? goldTip.getValue() : null);
    LiveData<Boolean> ybTipShown = viewModel != null ? viewModel.getYbTipShown() : null;
    updateLiveDataRegistration(4, ybTipShown);
    tvYbTip.setVisibility(safeUnbox(ybTipShown != null ? ybTipShown.getValue() : null) ? View.VISIBLE : View.GONE);
    LiveData<String> ybTip = viewModel != null ? viewModel.getYbTip() : null;
    updateLiveDataRegistration(5, ybTip);
    TextViewBindingAdapter.setText(tvYbTip, ybTip != null ? ybTip.getValue() : null);
    LiveData<Boolean> ybRewardShown = viewModel != null ? viewModel.getYbRewardShown() : null;
    updateLiveDataRegistration(6, ybRewardShown);
    // Visibility and countdown text are bound separately, so the panel can be hidden while its
    // countdown text keeps updating.
    llYbReward.setVisibility(safeUnbox(ybRewardShown != null ? ybRewardShown.getValue() : null) ? View.VISIBLE : View.GONE);
    LiveData<String> ybCountdown = viewModel != null ? viewModel.getYbCountdown() : null;
    updateLiveDataRegistration(7, ybCountdown);
    TextViewBindingAdapter.setText(tvYbCountdown, ybCountdown != null ? ybCountdown.getValue() : null);
    LiveData<String> userId = viewModel != null ? viewModel.getUserIdLabel() : null;
    updateLiveDataRegistration(8, userId);
    TextViewBindingAdapter.setText(tvUserId, userId != null ? userId.getValue() : null);
    LiveData<String> rewardGold = viewModel != null ? viewModel.getRewardGold() : null;
    updateLiveDataRegistration(9, rewardGold);
    TextViewBindingAdapter.setText(tvRewardGold, rewardGold != null ? rewardGold.getValue() : null);
    LiveData<String> rewardYuanBao = viewModel != null ? viewModel.getRewardYuanBao() : null;
    updateLiveDataRegistration(10, rewardYuanBao);
    TextViewBindingAdapter.setText(tvRewardYuanBao, rewardYuanBao != null ? rewardYuanBao.getValue() : null);
    // The listener checks mFragment at click time, so clicks before setFragment are ignored.
    llYbReward.setOnClickListener(v -> { if (mFragment != null) mFragment.onYbRewardClick(); });
  }
}
