/*
 * Lets the user pick one ticket from a list handed in through the bundle and returns the pick to
 * the caller. onInitData reads the tickets, the amount and the preselected id, then reorders the
 * list with TicketChooseHelper.sortTickets. onInitView builds the adapter with that id and amount,
 * lets the adapter's select callback overwrite detailBean, and preselects the ticket whose id
 * matches. The confirm button returns detailBean as a RESULT_OK result under the key ticketBean
 * and closes the screen.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.adapter.ActivityListTicketAdapter;
import cn.branolix.wallet.bean.TicketDetailBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.model.TicketChooseHelper;
import cn.branolix.wallet.view.XListView;

import java.util.List;

public class TicketListFragment extends BaseActionbarFragment {
    List<TicketDetailBean> mAvailableTickets;
    private XListView mXListView;
    private ActivityListTicketAdapter mAdapter;
    private TextView tv_ok;
    private TicketDetailBean detailBean;
    /**
     * -1 when the bundle has no id, so no ticket is preselected unless one has id -1.
     */
    private int nSelectedTicketID;
    /**
     * -1 only until onInitData runs; Bundle.getLong gives 0 when _MONEY is absent.
     */
    private long money = -1;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_ticket, container, false);
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setRightViewStatus(R.drawable.ticket_summer, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Skip.toWeb(mContext, "https://wallet.example/banklimit.html");

            }
        });
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        mXListView = (XListView) view.findViewById(R.id.xListView);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        mXListView.setBackgroundColor(getResources().getColor(R.color.tab_top_bg));
        // Both pull gestures are turned off, so the list shows only the tickets passed in.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullDownEnable(false);
        mAdapter = new ActivityListTicketAdapter(nSelectedTicketID, money);
        if (mAvailableTickets != null) {
            mAdapter.setData(mAvailableTickets);
        }
        mAdapter.setOnTicketSlector(new ActivityListTicketAdapter.OnTicketSlector() {
            @Override
            public void onSelect(TicketDetailBean ticketDetailBean) {
                detailBean = ticketDetailBean;
            }
        });
        mXListView.setAdapter(mAdapter);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no ticket matched the passed id and none was tapped, detailBean is null and
                // null is returned under ticketBean.
                mySetResult(detailBean);
            }
        });

        // The first ticket whose id equals the passed id becomes the preselected result; the loop
        // stops there.
        for (TicketDetailBean ticketDetailBean : mAvailableTickets) {
            if (nSelectedTicketID == ticketDetailBean.id) {
                detailBean = ticketDetailBean;
                break;
            }
        }
    }

    public void mySetResult(TicketDetailBean ticketBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ticketBean", ticketBean);
        setResult(RESULT_OK, bundle);
        finish();
    }

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        mAvailableTickets = (List<TicketDetailBean>) bundle.getSerializable("_SER_DATA");
        money = bundle.getLong("_MONEY");
        nSelectedTicketID = bundle.getInt("id", -1);
        // Sorting comes after money is read, because sortTickets takes the amount as an input.
        mAvailableTickets = TicketChooseHelper.sortTickets(money, mAvailableTickets);

    }

    @Override
    protected void onGetData() {
        super.onGetData();
        if (UserSession.isLogin())
            mAdapter.getData(1);
    }


    @Override
    protected String getTitle() {
        return "选择优惠券";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
