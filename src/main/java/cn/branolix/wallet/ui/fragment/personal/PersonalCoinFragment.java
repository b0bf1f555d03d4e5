/*
 * Shows the user's coin records, one page at a time, in a sticky-header list backed by a
 * SectionIndexerAdapter. Pull-to-refresh sets the page to 1 and load-more increases it before new
 * data is requested. onGetData asks Task.getPersonalCoin for mPageIndex. On success, page 1
 * replaces the list, later pages are added to the end, and both loading indicators stop.
 */
package cn.branolix.wallet.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.SectionIndexerAdapter;
import cn.branolix.wallet.bean.PersonalCoinBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.view.XListView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PersonalCoinFragment extends BaseActionbarFragment {
	private StickyListHeadersListView vList;
	private XListView xListView;
	private SectionIndexerAdapter<PersonalCoinBean> mAdapter;
	/**
	 * Page numbers start at 1. The success callback reads this field when the reply arrives, not
	 * the page that was requested.
	 */
	protected int mPageIndex = 1;

	private Async<List<PersonalCoinBean>> mPersonalCoinTask;

	@Override
	protected void onInitData(Bundle bundle) {
		super.onInitData(bundle);

		mPersonalCoinTask = new Async<>(mContext);
	}

	@Override
	protected String getTitle() {
		return "我的石头币";
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_personal_coin, container, false);
	}

	@Override
	protected void onInitView(View view) {
		super.onInitView(view);

		vList = (StickyListHeadersListView) findViewById(R.id.vStickyListHeadersListView);
		vList.setVerticalFadingEdgeEnabled(false);
		vList.setVerticalScrollBarEnabled(false);

		// The pull-to-refresh and load-more controls live on the XListView inside the
		// sticky-header list.
		xListView = vList.getXListView();
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				mPageIndex = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				mPageIndex++;
				getData();
			}
		});

		mAdapter = new SectionIndexerAdapter<>();
		vList.setAdapter(mAdapter);

	}

	@Override
	protected void onGetData() {
		super.onGetData();
		Task.getPersonalCoin(mPersonalCoinTask, mPageIndex, new Async.TaskBack<List<PersonalCoinBean>>() {
			@Override
			public void onSuccess(List<PersonalCoinBean> result) {
				// For example, a refresh sets the page to 1, so the old rows are cleared before
				// the new ones go in; a load-more from page 1 asks for page 2 and adds its rows
				// after the existing ones.
				if (mPageIndex == 1) {
					mAdapter.clear();
				}
				mAdapter.addAll(result);
				// Both indicators are stopped because the callback does not know whether a refresh
				// or a load-more started the request.
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
