/*
 * Typed base for the draw-video screen binding. It exposes twenty-one views from the layout: the
 * video view, four mode panels, two coin images and two coin targets, the totals, tips, a reward
 * countdown, a guide animation and overlay layers. It also holds a fragment variable and a view
 * model variable. The concrete subclass pulls those views out of the inflated tree by id, in the
 * order of the constructor's parameters, and binds the view model's LiveData into them. Callers
 * get an instance through inflate or bind, which use the default binding component and the mapper
 * for the layout id. The variables are write-only here, set through the two abstract setters.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.HomeDrawVideoFragment;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;
import com.garrilix.common.widget.DrawVideoView;

/** Binding of fragment_draw_video.xml. */
public abstract class FragmentDrawVideoBinding extends ViewDataBinding {
  /**
   * Final and assigned once by the constructor. Several, such as the mode panels, coin images and
   * coin layer, receive no bound value from the generated subclass.
   */
  public final DrawVideoView videoView;
  public final LinearLayout modeViewD;
  public final ImageView coinTarget1;
  public final TextView tvGold;
  public final LinearLayout modeViewC;
  public final ImageView coinTarget2;
  public final TextView tvYuanBao;
  public final TextView tvGoldTip;
  public final TextView tvYbTip;
  public final LinearLayout llYbReward;
  public final TextView tvYbCountdown;
  public final TextView tvUserId;
  public final LottieAnimationView txGuideView;
  public final FrameLayout overlayView;
  public final LinearLayout modeViewA;
  public final ImageView coinImage1;
  public final TextView tvRewardGold;
  public final LinearLayout modeViewB;
  public final ImageView coinImage2;
  public final TextView tvRewardYuanBao;
  public final FrameLayout coinLayer;
  /**
   * Fields behind setFragment and setViewModel. There are no getters, so only subclasses read
   * them.
   */
  protected HomeDrawVideoFragment mFragment;
  protected HomeDrawVideoViewModel mViewModel;

  /**
   * The parameter order must match the bindings array indexes 1 to 21 that the subclass passes in.
   */
  protected FragmentDrawVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawVideoView videoView, LinearLayout modeViewD, ImageView coinTarget1, TextView tvGold,
      LinearLayout modeViewC, ImageView coinTarget2, TextView tvYuanBao, TextView tvGoldTip,
      TextView tvYbTip, LinearLayout llYbReward, TextView tvYbCountdown, TextView tvUserId,
      LottieAnimationView txGuideView, FrameLayout overlayView, LinearLayout modeViewA,
      ImageView coinImage1, TextView tvRewardGold, LinearLayout modeViewB, ImageView coinImage2,
      TextView tvRewardYuanBao, FrameLayout coinLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.modeViewD = modeViewD;
    this.coinTarget1 = coinTarget1;
    this.tvGold = tvGold;
    this.modeViewC = modeViewC;
    this.coinTarget2 = coinTarget2;
    this.tvYuanBao = tvYuanBao;
    this.tvGoldTip = tvGoldTip;
    this.tvYbTip = tvYbTip;
    this.llYbReward = llYbReward;
    this.tvYbCountdown = tvYbCountdown;
    this.tvUserId = tvUserId;
    this.txGuideView = txGuideView;
    this.overlayView = overlayView;
    this.modeViewA = modeViewA;
    this.coinImage1 = coinImage1;
    this.tvRewardGold = tvRewardGold;
    this.modeViewB = modeViewB;
    this.coinImage2 = coinImage2;
    this.tvRewardYuanBao = tvRewardYuanBao;
    this.coinLayer = coinLayer;
  }

  public abstract void setFragment(HomeDrawVideoFragment fragment);

  public abstract void setViewModel(HomeDrawVideoViewModel viewModel);

  /**
   * Inflates the layout, attaching to root only when attachToRoot is true, and returns the
   * mapper's binding for it.
   */
  public static FragmentDrawVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentDrawVideoBinding>inflateInternal(inflater, R.layout.fragment_draw_video, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDrawVideoBinding bind(View view) {
    return (FragmentDrawVideoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_draw_video);
  }
}
