/*
 * Checks that each layout in a fixed list inflates through DataBindingUtil into its expected
 * generated binding class. A bare Activity built under Robolectric supplies the context, and a
 * FrameLayout serves as the parent. Each layout is inflated without being attached, and the
 * binding's class is compared, with the layout's entry name as the failure message.
 */
package cn.branolix.wallet.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DataBinderMapperTest extends AppTestBase {

    @Test
    public void everyListedLayoutInflatesToItsBinding() {
        // Each row pairs a layout resource id with the binding class it should produce, so adding
        // a row extends the check to that layout.
        Object[][] listed = {
                {R.layout.fragment_find_item, FragmentFindItemBinding.class},
                {R.layout.fragment_home_page, FragmentHomePageBinding.class},
                {R.layout.fragment_home_page_footer, FragmentHomePageFooterBinding.class},
                {R.layout.fragment_home_page_header, FragmentHomePageHeaderBinding.class},
                {R.layout.fragment_income_item, FragmentIncomeItemBinding.class},
                {R.layout.fragment_mine_ticket_item, FragmentMineTicketItemBinding.class},
                {R.layout.fragment_personal_header, FragmentPersonalHeaderBinding.class},
                {R.layout.fragment_system_message_item, FragmentSystemMessageItemBinding.class},
                {R.layout.fragment_user_buy_list_item, FragmentUserBuyListItemBinding.class},
                {R.layout.fragment_wallet_header2, FragmentWalletHeader2Binding.class},
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        for (Object[] l : listed) {
            // attachToRoot is false, so the parent only supplies layout params and nothing is
            // added to it between rounds.
            ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity), (Integer) l[0], parent, false);
            // A null binding is compared as a null class, so a layout that has no binding fails
            // this assertion with its entry name, for example fragment_home_page, instead of
            // throwing a NullPointerException.
            assertEquals(activity.getResources().getResourceEntryName((Integer) l[0]), l[1], b == null ? null : b.getClass());
        }
    }
}
