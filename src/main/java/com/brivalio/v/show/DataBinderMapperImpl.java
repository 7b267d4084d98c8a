/*
 * Turns an inflated root view into the generated binding class for one of the eighteen layouts in
 * com.brivalio.v.show. A layout resource id is first translated through layoutResIds into a local
 * number from 1 to 18. That number picks a switch case, and the case builds its binding only when
 * the root view's tag is that layout's exact "layout/<name>_0" string. getLayoutId goes the other
 * way, from such a tag string back to the resource id, through InnerLayoutIdLookup. Both tables
 * are filled once in static initializers and are only read after that.
 */
package com.brivalio.v.show;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.databinding.DialogUserSignInBalanceBindingImpl;
import com.brivalio.v.show.databinding.FragmentAboutUsBindingImpl;
import com.brivalio.v.show.databinding.FragmentClockInBindingImpl;
import com.brivalio.v.show.databinding.FragmentDrawVideoBindingImpl;
import com.brivalio.v.show.databinding.FragmentGoldCoinBindingImpl;
import com.brivalio.v.show.databinding.FragmentNewsTypeListBindingImpl;
import com.brivalio.v.show.databinding.FragmentOneworldBindingImpl;
import com.brivalio.v.show.databinding.FragmentRedPaperBindingImpl;
import com.brivalio.v.show.databinding.FragmentSettingBindingImpl;
import com.brivalio.v.show.databinding.FragmentSmsVerificationBindingImpl;
import com.brivalio.v.show.databinding.FragmentToolDrawVideoBindingImpl;
import com.brivalio.v.show.databinding.FragmentToolMainBindingImpl;
import com.brivalio.v.show.databinding.FragmentToolUserBindingImpl;
import com.brivalio.v.show.databinding.FragmentUsercenterBindingImpl;
import com.brivalio.v.show.databinding.FragmentUsersettingBindingImpl;
import com.brivalio.v.show.databinding.FragmentWithdrawDepositBindingImpl;
import com.brivalio.v.show.databinding.FragmentWithdrawalRecordBindingImpl;
import com.brivalio.v.show.databinding.FragmentZxBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds this module's eighteen layouts by way of small local numbers, and checks each root view's
 * tag before creating its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because layoutResIds.get returns 0 for an unknown id, and
   * getDataBinder treats any value not above 0 as a layout it does not handle. Each constant must
   * be distinct and must have exactly one matching case in the switch.
   */
  private static final int LAYOUT_FRAGMENTABOUTUS = 1;

  private static final int LAYOUT_FRAGMENTCLOCKIN = 2;

  private static final int LAYOUT_FRAGMENTDRAWVIDEO = 3;

  private static final int LAYOUT_FRAGMENTGOLDCOIN = 4;

  private static final int LAYOUT_FRAGMENTNEWSTYPELIST = 5;

  private static final int LAYOUT_FRAGMENTONEWORLD = 6;

  private static final int LAYOUT_FRAGMENTREDPAPER = 7;

  private static final int LAYOUT_FRAGMENTSETTING = 8;

  private static final int LAYOUT_FRAGMENTSMSVERIFICATION = 9;

  private static final int LAYOUT_FRAGMENTTOOLDRAWVIDEO = 10;

  private static final int LAYOUT_FRAGMENTTOOLMAIN = 11;

  private static final int LAYOUT_FRAGMENTTOOLUSER = 12;

  private static final int LAYOUT_FRAGMENTUSERCENTER = 13;

  private static final int LAYOUT_FRAGMENTUSERSETTING = 14;

  private static final int LAYOUT_FRAGMENTWITHDRAWDEPOSIT = 15;

  private static final int LAYOUT_FRAGMENTWITHDRAWALRECORD = 16;

  private static final int LAYOUT_FRAGMENTZX = 17;

  private static final int LAYOUT_DIALOGUSERSIGNINBALANCE = 18;

  /**
   * The keys are R.layout resource ids and the values are the LAYOUT_ constants above, so each
   * lookup turns a resource id into a small switch number.
   */
  private static final SparseIntArray layoutResIds;

  static {
    // Capacity 18 matches the eighteen layouts put below.
    layoutResIds = new SparseIntArray(18);
    // For example, R.layout.fragment_about_us maps to 1, so getDataBinder called with that id
    // takes the LAYOUT_FRAGMENTABOUTUS case.
    layoutResIds.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    layoutResIds.put(R.layout.fragment_clock_in, LAYOUT_FRAGMENTCLOCKIN);
    layoutResIds.put(R.layout.fragment_draw_video, LAYOUT_FRAGMENTDRAWVIDEO);
    layoutResIds.put(R.layout.fragment_gold_coin, LAYOUT_FRAGMENTGOLDCOIN);
    layoutResIds.put(R.layout.fragment_news_type_list, LAYOUT_FRAGMENTNEWSTYPELIST);
    layoutResIds.put(R.layout.fragment_oneworld, LAYOUT_FRAGMENTONEWORLD);
    layoutResIds.put(R.layout.fragment_red_paper, LAYOUT_FRAGMENTREDPAPER);
    layoutResIds.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    layoutResIds.put(R.layout.fragment_sms_verification, LAYOUT_FRAGMENTSMSVERIFICATION);
    layoutResIds.put(R.layout.fragment_tool_draw_video, LAYOUT_FRAGMENTTOOLDRAWVIDEO);
    layoutResIds.put(R.layout.fragment_tool_main, LAYOUT_FRAGMENTTOOLMAIN);
    layoutResIds.put(R.layout.fragment_tool_user, LAYOUT_FRAGMENTTOOLUSER);
    layoutResIds.put(R.layout.fragment_usercenter, LAYOUT_FRAGMENTUSERCENTER);
    layoutResIds.put(R.layout.fragment_usersetting, LAYOUT_FRAGMENTUSERSETTING);
    layoutResIds.put(R.layout.fragment_withdraw_deposit, LAYOUT_FRAGMENTWITHDRAWDEPOSIT);
    layoutResIds.put(R.layout.fragment_withdrawal_record, LAYOUT_FRAGMENTWITHDRAWALRECORD);
    layoutResIds.put(R.layout.fragment_zx, LAYOUT_FRAGMENTZX);
    layoutResIds.put(R.layout.dialog_user_sign_in_balance, LAYOUT_DIALOGUSERSIGNINBALANCE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For an id that is not in the table this is 0, the if is skipped, and the method returns null
    // without reading the view's tag.
    int localizedLayoutId = layoutResIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag on one of this module's layouts is an error, not a miss, so it throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTABOUTUS: {
          // Calling equals on the literal keeps a non-String or odd tag from throwing here. Any
          // other value, including another layout's tag, goes to the IllegalArgumentException. For
          // example, a fragment_about_us root tagged "layout/fragment_clock_in_0" throws rather
          // than building either binding.
          if ("layout/fragment_about_us_0".equals(tag)) {
            // The binding receives the same component and root view that were passed in.
            return new FragmentAboutUsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOCKIN: {
          if ("layout/fragment_clock_in_0".equals(tag)) {
            return new FragmentClockInBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_clock_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWVIDEO: {
          if ("layout/fragment_draw_video_0".equals(tag)) {
            return new FragmentDrawVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draw_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOLDCOIN: {
          if ("layout/fragment_gold_coin_0".equals(tag)) {
            return new FragmentGoldCoinBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gold_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSTYPELIST: {
          if ("layout/fragment_news_type_list_0".equals(tag)) {
            return new FragmentNewsTypeListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEWORLD: {
          if ("layout/fragment_oneworld_0".equals(tag)) {
            return new FragmentOneworldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_oneworld is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDPAPER: {
          if ("layout/fragment_red_paper_0".equals(tag)) {
            return new FragmentRedPaperBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_red_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSVERIFICATION: {
          if ("layout/fragment_sms_verification_0".equals(tag)) {
            return new FragmentSmsVerificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLDRAWVIDEO: {
          if ("layout/fragment_tool_draw_video_0".equals(tag)) {
            return new FragmentToolDrawVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_draw_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLMAIN: {
          if ("layout/fragment_tool_main_0".equals(tag)) {
            return new FragmentToolMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLUSER: {
          if ("layout/fragment_tool_user_0".equals(tag)) {
            return new FragmentToolUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERCENTER: {
          if ("layout/fragment_usercenter_0".equals(tag)) {
            return new FragmentUsercenterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usercenter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSETTING: {
          if ("layout/fragment_usersetting_0".equals(tag)) {
            return new FragmentUsersettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usersetting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAWDEPOSIT: {
          if ("layout/fragment_withdraw_deposit_0".equals(tag)) {
            return new FragmentWithdrawDepositBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdraw_deposit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAWALRECORD: {
          if ("layout/fragment_withdrawal_record_0".equals(tag)) {
            return new FragmentWithdrawalRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdrawal_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZX: {
          if ("layout/fragment_zx_0".equals(tag)) {
            return new FragmentZxBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zx is invalid. Received: " + tag);
        }
        // To add a layout, four places must agree: a new LAYOUT_ constant, its layoutResIds entry,
        // a case here, and an InnerLayoutIdLookup entry with the same tag string.
        case  LAYOUT_DIALOGUSERSIGNINBALANCE: {
          if ("layout/dialog_user_sign_in_balance_0".equals(tag)) {
            return new DialogUserSignInBalanceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_sign_in_balance is invalid. Received: " + tag);
        }
      }
    }
    // Every value stored in layoutResIds has a case above that either returns or throws. So this
    // line is reached only when layoutId is not one of the eighteen layouts.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The null or empty check must come before views[0] is read, otherwise an empty array would
    // throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutResIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout with a tagged first view returns null.
      // None of the eighteen layouts is built through the view-array overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value layoutResIds yields for an id it
    // does not hold.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_zx_0" gives R.layout.fragment_zx, while "layout/fragment_zx_1"
    // gives 0, because only the _0 form of each tag is stored.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 3 are present, and any other id returns null. The names match the BR
    // constants.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below. Unlike the mapper in com.brivalio.show, this
    // list does not include com.brivalio.v.show itself.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * These four entries are the same as in the com.brivalio.show mapper's table, so both mappers
     * turn ids 0 to 3 into the same names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "sm");
      sKeys.put(3, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must be the exact strings the switch cases in getDataBinder compare against. That
     * way, a tag accepted there maps back here to the same resource id that selected the case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
      sKeys.put("layout/fragment_clock_in_0", R.layout.fragment_clock_in);
      sKeys.put("layout/fragment_draw_video_0", R.layout.fragment_draw_video);
      sKeys.put("layout/fragment_gold_coin_0", R.layout.fragment_gold_coin);
      sKeys.put("layout/fragment_news_type_list_0", R.layout.fragment_news_type_list);
      sKeys.put("layout/fragment_oneworld_0", R.layout.fragment_oneworld);
      sKeys.put("layout/fragment_red_paper_0", R.layout.fragment_red_paper);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_sms_verification_0", R.layout.fragment_sms_verification);
      sKeys.put("layout/fragment_tool_draw_video_0", R.layout.fragment_tool_draw_video);
      sKeys.put("layout/fragment_tool_main_0", R.layout.fragment_tool_main);
      sKeys.put("layout/fragment_tool_user_0", R.layout.fragment_tool_user);
      sKeys.put("layout/fragment_usercenter_0", R.layout.fragment_usercenter);
      sKeys.put("layout/fragment_usersetting_0", R.layout.fragment_usersetting);
      sKeys.put("layout/fragment_withdraw_deposit_0", R.layout.fragment_withdraw_deposit);
      sKeys.put("layout/fragment_withdrawal_record_0", R.layout.fragment_withdrawal_record);
      sKeys.put("layout/fragment_zx_0", R.layout.fragment_zx);
      sKeys.put("layout/dialog_user_sign_in_balance_0", R.layout.dialog_user_sign_in_balance);
    }
  }
}
