/*
 * Completes a bank card's branch details: the user picks a province and then a city from a local
 * CityBean table, types a branch name, and submits both with the card number through
 * Task.bindBranchBank. The card number and bank arrive in the arguments under "_CARD" and "_DATA".
 * Both list dialogs report clicks to this fragment: a province click loads that province's cities
 * and opens the city dialog, and a city click stores its id in areaId and shows its full name.
 * onInitData must run before onInitView, because the dialogs it creates get their listeners there.
 */
package cn.branolix.wallet.ui.fragment.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.BankResultBean;
import cn.branolix.wallet.bean.CityBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.SharedPreferencesUtil;
import cn.branolix.wallet.widget.ListDialog;

import com.luki.x.XParser;
import com.luki.x.db.DBHelper;
import com.luki.x.db.DBSelection;

import java.util.List;

public class ModifyBankInfoFragment extends BaseActionbarFragment implements View.OnClickListener,
		ListDialog.OnItemClickListener<CityBean> {

	private ImageView vBankIcon;
	private TextView vBankNo;
	private TextView vBankNoTitle;
	private TextView vNotify;
	private TextView vCity;
	private TextView vZhihang;
	private TextView vSubmit;

	private BankResultBean.BankBean bankBean;
	private String bankCardNo;

	private ListDialog<CityBean> provinceDialog;
	private List<CityBean> mProvinceList;
	private ListDialog<CityBean> cityDialog;

	protected Async<Object> mBindBranchBankTask;
	private Async<BankResultBean.BankBean> mGetBankTask;
	private Async<List<CityBean>> mGetCityCoverTask;
	private Async<List<CityBean>> mGetCityTask;
	/**
	 * A single database helper is shared by every instance.
	 */
	private final static DBHelper DB_HELPER = XParser.INSTANCE.getDBHelper();
	/**
	 * The id of the chosen city as a string; it stays null until a city is picked and is sent as
	 * it stands.
	 */
	protected String areaId;
	/**
	 * Set by the hidden tap sequence on the notice text; when true, clickSubmit skips both
	 * empty-field checks.
	 */
	protected boolean isClear;

	@Override
	protected void onInitData(Bundle bundle) {
		super.onInitData(bundle);

		mBindBranchBankTask = new Async<>(mContext, "正在修改中...");
		mGetBankTask = new Async<>(mContext, true);
		// Both values must be in the arguments bundle; bankCardNo is sent with the submit request.
		bankBean = (BankResultBean.BankBean) bundle.getSerializable("_DATA");
		bankCardNo = bundle.getString("_CARD");

		provinceDialog = new ListDialog<>(mContext);
		provinceDialog.setTitle("请选择省份");

		cityDialog = new ListDialog<>(mContext);
		cityDialog.setTitle("请选择城市");
		// The "返回" button on the city list goes back to the province list.
		cityDialog.setButton("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cityDialog.dismiss();
				provinceDialog.show();
			}
		});

		mGetCityCoverTask = new Async<>(mContext, "正在获取中...");
		mGetCityTask = new Async<>(mContext, "正在获取中...");

		// Provinces are loaded at start so that the first tap on the city field can open the
		// dialog right away.
		getProvince(false);
	}

	private void getProvince(boolean isShowCover) {
		DBSelection<CityBean> selection = new DBSelection<>();
		// Provinces are the rows with parentId 0; cities point to their province's id.
		selection.selection = "parentId=?";
		selection.selectionArgs = new String[] { "0" };
		List<CityBean> provinceList = DB_HELPER.selectBySelection(CityBean.class, selection);
		// If the query returns null, mProvinceList stays null and the next tap on the city field
		// tries the query again.
		if (provinceList != null) {
			mProvinceList = provinceList;
			provinceDialog.setData(provinceList);
			return;
		}
	}

	@Override
	protected String getTitle() {
		return "完善银行卡信息";
	}

	@Override
	protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_modify_bank_info, container, false);
	}

	@Override
	protected void onInitView(View view) {
		super.onInitView(view);

		vNotify = (TextView) findViewById(R.id.modify_bank_info_notify);
		vBankNo = (TextView) findViewById(R.id.modify_bank_info_bank);
		vBankNoTitle = (TextView) findViewById(R.id.modify_bank_info_title);
		vCity = (TextView) findViewById(R.id.modify_bank_info_city);
		vZhihang = (TextView) findViewById(R.id.modify_bank_info_zhihang);
		vSubmit = (TextView) findViewById(R.id.modify_bank_info_submit);
		vBankIcon = (ImageView) findViewById(R.id.modify_bank_info_img);

		vCity.setOnClickListener(this);
		vSubmit.setOnClickListener(this);
		provinceDialog.setOnItemClickListener(this);
		cityDialog.setOnItemClickListener(this);
		// 连续快速点击十次以上开启重设模式
		vNotify.setOnClickListener(new View.OnClickListener() {
			// Counts quick taps; the reset runnable sets it back to zero after 500 ms without a
			// tap.
			private int times;
			private Runnable reset = new Runnable() {
				@Override
				public void run() {
					times = 0;
				}
			};

			@Override
			public void onClick(View v) {
				// Each tap cancels the pending reset, so only a pause of 500 ms clears the count.
				// Taps 1 to 10 raise times to 10, and the 11th quick tap sees times > 9 and turns
				// on reset mode.
				v.removeCallbacks(reset);
				if (times > 9) {
					showToast("开启重设模式");
					isClear = true;
				} else {
					times++;
					v.postDelayed(reset, 500);
				}
			}
		});
		fillData();
	}

	private void fillData() {
	}

	private void getCity(CityBean t, boolean isShowCover) {
		DBSelection<CityBean> selection = new DBSelection<>();
		selection.selection = "parentId=?";
		selection.selectionArgs = new String[] { "" + t.id };
		List<CityBean> cityList = DB_HELPER.selectBySelection(CityBean.class, selection);
		// The list is shown only if it is non-empty and the per-province flag is not false. For
		// province id 11 the flag key is "CITY_COMPLETE_11"; the shipped city table counts as complete.
		boolean isComplete = SharedPreferencesUtil.getInstance()
				.get("CITY_COMPLETE_" + t.id, Boolean.TRUE).booleanValue();
		// With no cities, or a province flagged incomplete, no dialog opens.
		if (cityList != null && !cityList.isEmpty() && isComplete) {
			cityDialog.setData(cityList);
			cityDialog.show();
			return;
		}
	}

	@Override
	protected boolean onBackPressed() {
		StatisticBean.onEvent("76", "1");
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_bank_info_city:
			// A tap while provinces are missing only retries the load and then returns, so the
			// dialog opens on the next tap.
			if (mProvinceList == null) {
				mGetCityTask.cancel();
				getProvince(true);
				return;
			}
			provinceDialog.show();
			break;
		case R.id.modify_bank_info_submit:
			clickSubmit();
			break;
		default:
			break;
		}
	}

	private void clickSubmit() {
		String city = vCity.getText().toString().trim();
		String zhihang = vZhihang.getText().toString().trim();
		// In reset mode both fields may be empty, so an empty branch name and a null areaId can be
		// sent.
		if (!isClear) {
			if (TextUtils.isEmpty(city)) {
				showToast("请输入省/市");
				return;
			}
			if (TextUtils.isEmpty(zhihang)) {
				showToast("请输入支行");
				return;
			}
		}

		StatisticBean.onEvent("75", "1");
		Task.bindBranchBank(mBindBranchBankTask, bankCardNo, areaId, zhihang, new Async.TaskBack<Object>() {
			@Override
			public void onSuccess(Object result) {
				showToast("修改成功");
				// RESULT_OK is set before finish so that the caller sees the change succeeded.
				setResult(RESULT_OK, null);
				finish();
			}
		});
	}

	@Override
	public void onClick(Dialog dialog, CityBean t) {
		// The listener is shared by both dialogs, so an identity check tells a province pick from
		// a city pick.
		if (dialog == provinceDialog) {
			getCity(t, true);
			return;
		}
		areaId = "" + t.id;
		vCity.setText(t.fullName);
	}

}
