/*
 * Maps ten data-binding layouts to their binding classes. getLayoutId turns a view tag of the form
 * "layout/<name>_0" into its layout resource id. getDataBinder takes that id and a root view and
 * calls the matching binding's static bind. convertBrIdToString turns a numeric binding id back
 * into the variable name stored at that array index. An unknown tag, layout id or index yields 0
 * or null instead of throwing.
 */
package android.databinding;

import android.view.View;

import cn.branolix.wallet.R;
import cn.branolix.wallet.databinding.FragmentFindItemBinding;
import cn.branolix.wallet.databinding.FragmentHomePageBinding;
import cn.branolix.wallet.databinding.FragmentHomePageFooterBinding;
import cn.branolix.wallet.databinding.FragmentHomePageHeaderBinding;
import cn.branolix.wallet.databinding.FragmentIncomeItemBinding;
import cn.branolix.wallet.databinding.FragmentMineTicketItemBinding;
import cn.branolix.wallet.databinding.FragmentPersonalHeaderBinding;
import cn.branolix.wallet.databinding.FragmentSystemMessageItemBinding;
import cn.branolix.wallet.databinding.FragmentUserBuyListItemBinding;
import cn.branolix.wallet.databinding.FragmentWalletHeader2Binding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 9;
  public DataBinderMapper() {
  }

  /**
   * Each of the ten layout ids gets its own binding type, bound to view with bindingComponent. Any
   * other id falls through to the null return, which callers must treat as no binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case R.layout.fragment_find_item:
        return FragmentFindItemBinding.bind(view, bindingComponent);
      case R.layout.fragment_home_page:
        return FragmentHomePageBinding.bind(view, bindingComponent);
      case R.layout.fragment_home_page_footer:
        return FragmentHomePageFooterBinding.bind(view, bindingComponent);
      case R.layout.fragment_home_page_header:
        return FragmentHomePageHeaderBinding.bind(view, bindingComponent);
      case R.layout.fragment_income_item:
        return FragmentIncomeItemBinding.bind(view, bindingComponent);
      case R.layout.fragment_mine_ticket_item:
        return FragmentMineTicketItemBinding.bind(view, bindingComponent);
      case R.layout.fragment_personal_header:
        return FragmentPersonalHeaderBinding.bind(view, bindingComponent);
      case R.layout.fragment_system_message_item:
        return FragmentSystemMessageItemBinding.bind(view, bindingComponent);
      case R.layout.fragment_user_buy_list_item:
        return FragmentUserBuyListItemBinding.bind(view, bindingComponent);
      case R.layout.fragment_wallet_header2:
        return FragmentWalletHeader2Binding.bind(view, bindingComponent);
    }
    return null;
  }

  /**
   * Returns null for any input, so none of the ten layouts resolves through this array-of-roots
   * overload.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unrecognised tag, so 0 is the single "no layout"
    // answer.
    if (tag == null) {
      return 0;
    }
    // The string hash picks one case cheaply, and the equals check inside it confirms the exact
    // tag. A different string that shares the hash hits break and then the 0 return, never a wrong
    // layout.
    final int code = tag.hashCode();
    switch(code) {
      case 1114554784: {
        if(tag.equals("layout/fragment_find_item_0")) {
          return R.layout.fragment_find_item;
        }
        break;
      }
      case 74744886: {
        if(tag.equals("layout/fragment_home_page_0")) {
          return R.layout.fragment_home_page;
        }
        break;
      }
      case 1929236422: {
        if(tag.equals("layout/fragment_home_page_footer_0")) {
          return R.layout.fragment_home_page_footer;
        }
        break;
      }
      case 419203128: {
        if(tag.equals("layout/fragment_home_page_header_0")) {
          return R.layout.fragment_home_page_header;
        }
        break;
      }
      case -1716876752: {
        if(tag.equals("layout/fragment_income_item_0")) {
          return R.layout.fragment_income_item;
        }
        break;
      }
      case 1953970325: {
        if(tag.equals("layout/fragment_mine_ticket_item_0")) {
          return R.layout.fragment_mine_ticket_item;
        }
        break;
      }
      case -133834765: {
        if(tag.equals("layout/fragment_personal_header_0")) {
          return R.layout.fragment_personal_header;
        }
        break;
      }
      case 1009526818: {
        if(tag.equals("layout/fragment_system_message_item_0")) {
          return R.layout.fragment_system_message_item;
        }
        break;
      }
      case 1612545666: {
        if(tag.equals("layout/fragment_user_buy_list_item_0")) {
          return R.layout.fragment_user_buy_list_item;
        }
        break;
      }
      case 652333146: {
        if(tag.equals("layout/fragment_wallet_header2_0")) {
          return R.layout.fragment_wallet_header2;
        }
        break;
      }
    }
    return 0;
  }

  String convertBrIdToString(int id) {
    // sKeys holds 13 names. Id 0 gives "_all" and id 12 gives "walletinfo", while -1 or 13 fail
    // this bounds check and give null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The array order fixes which name each id resolves to, so inserting or reordering entries
   * changes the name for every later id.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"accountInfoBean"
      ,"appBean"
      ,"assetsBean"
      ,"findbean"
      ,"personMessage"
      ,"platwalletbean"
      ,"productRateLineBean"
      ,"record"
      ,"tickectbean"
      ,"view"
      ,"walletbean"
      ,"walletinfo"};
  }
}
