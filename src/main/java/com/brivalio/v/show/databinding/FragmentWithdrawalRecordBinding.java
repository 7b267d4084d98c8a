/*
 * Abstract binding for fragment_withdrawal_record that exposes its views as final fields: a back
 * text, an empty-state image and text, a go-earn text, a refresh layout and the record list. It
 * holds a OneDayWorldViewModel and the WithdrawalRecordFragment that receives taps, and the
 * subclass implements both setters. inflate and bind build or wrap the layout with the default
 * component and return the concrete class the mapper picks.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.WithdrawalRecordFragment;
import com.brivalio.v.show.viewmodel.OneDayWorldViewModel;
import com.garrilix.common.widget.WithdrawalRecycerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of fragment_withdrawal_record.xml. */
public abstract class FragmentWithdrawalRecordBinding extends ViewDataBinding {
  public final TextView tvBack;
  public final ImageView emptyImage;
  public final TextView emptyText;
  public final TextView tvGoEarn;
  public final SmartRefreshLayout refreshLayout;
  public final WithdrawalRecycerView recordList;
  protected OneDayWorldViewModel mViewModel;
  /**
   * The fragment itself is the click target; the subclass calls its closePage and goToEarnVideo
   * from tap listeners.
   */
  protected WithdrawalRecordFragment mClick;

  /**
   * Views arrive in the order the subclass resolved them from its id table.
   */
  protected FragmentWithdrawalRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, ImageView emptyImage, TextView emptyText, TextView tvGoEarn,
      SmartRefreshLayout refreshLayout, WithdrawalRecycerView recordList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.tvGoEarn = tvGoEarn;
    this.refreshLayout = refreshLayout;
    this.recordList = recordList;
  }

  public abstract void setViewModel(OneDayWorldViewModel viewModel);

  public abstract void setClick(WithdrawalRecordFragment click);

  /**
   * When attachToRoot is false, root only lends layout parameters, and the caller attaches the
   * view.
   */
  public static FragmentWithdrawalRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentWithdrawalRecordBinding>inflateInternal(inflater, R.layout.fragment_withdrawal_record, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWithdrawalRecordBinding bind(View view) {
    return (FragmentWithdrawalRecordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_withdrawal_record);
  }
}
