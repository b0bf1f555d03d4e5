/*
 * Dialog for picking a bank card from a list, reporting the choice back through the ChooseBank
 * callback given at construction. Views are built in onCreate, so setType must be called before
 * the first show to affect which extra rows appear; setBankId marks one card with a check image.
 * Tapping a card calls onChooseBank with its list position, tapping the new-card row calls
 * onUseNewCard, and every tap on a row, the close view or the outer frame dismisses the dialog.
 */
package cn.branolix.wallet.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.BankResultBean;
import cn.branolix.wallet.net.task.DialogUtils;

import java.util.List;

public class ChooseBankDialog extends DialogUtils.XDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Modes passed to setType; type defaults to 0, so MODE_PAY applies when setType is never
	 * called.
	 */
	public static int MODE_PAY = 0;
	public static int MODE_DEPOSIT = 1;
	public static int MODE_WITHDRAW = 2;
	/**
	 * Implemented by the caller: getActivity supplies the context for the dialog, and the on
	 * methods are callbacks for the user's choice.
	 */
	public interface ChooseBank {
		Activity getActivity();
		void onChooseBank(int position);
		void onUseWallet();
		void onUseNewCard();
	}
	private int type=0;
	private ChooseBank fragment;
	private List<BankResultBean.BankBean> mData;
	private ListView mListView;
	private String cardno;
	private int itemType = -1;
	/**
	 * Id of the card to mark as selected; it is 0 until setBankId is called, so a card with id 0
	 * is marked by default.
	 */
	private long mBankId;
	public void setBankId(long bankId) {
		this.mBankId = bankId;
	}
	public ChooseBankDialog(ChooseBank fragment, List<BankResultBean.BankBean> data) {
		super(fragment.getActivity(), R.style.Dialog);
		this.fragment = fragment;
		mData = data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_choose_bank);
		mListView = (ListView) findViewById(R.id.dialog_card_list);
		View vClose = findViewById(R.id.dialog_close);
		View vDivider = findViewById(R.id.dialog_divider);
		View vUseNewCard = findViewById(R.id.dialog_use_newcard);

		ImageView vNewCard = (ImageView) findViewById(R.id.iv_newCard1);
		vClose.setOnClickListener(this);
		vUseNewCard.setOnClickListener(this);
		mListView.setAdapter(new Adapter());
		mListView.setOnItemClickListener(this);

			// MODE_WITHDRAW hides the divider and the new-card row, MODE_DEPOSIT shows them, and
			// MODE_PAY matches neither branch, so the layout's own visibility stays.
			if(type==MODE_WITHDRAW){
				vDivider.setVisibility(View.GONE);
				vUseNewCard.setVisibility(View.GONE);
				vNewCard.setVisibility(View.GONE);
			}else if(type==MODE_DEPOSIT){
				vDivider.setVisibility(View.VISIBLE);
				vUseNewCard.setVisibility(View.VISIBLE);
				vNewCard.setVisibility(View.VISIBLE);
			}

		findViewById(R.id.dialog_frame).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the new-card row triggers a callback, and it runs before dismiss; the close view
		// falls through to dismiss alone.
		case R.id.dialog_use_newcard:
			fragment.onUseNewCard();
			break;
		}
		dismiss();
	}

	public void setCardNo(int itemType,String cardno){
		this.itemType = itemType;
		this.cardno = cardno;
	}



	private class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}
		@Override
		public BankResultBean.BankBean getItem(int position) {
			return mData.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_bank_item, mListView, false);
				holder.cardNo = (TextView) convertView.findViewById(R.id.dialog_card_name);
				holder.vImage=(ImageView) convertView.findViewById(R.id.vImage);
				holder.vImage_right = (ImageView) convertView.findViewById(R.id.vImage_right);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			BankResultBean.BankBean bean = getItem(position);
			holder.vImage.setImageResource(bean.cardRes());
			holder.cardNo.setText(bean.bankName + " (" + bean.cardLastString() + ")");
			// Both branches set visibility because rows are recycled; without the else, a reused
			// row would keep a stale check mark.
			if (mBankId==bean.id){
				holder.vImage_right.setVisibility(View.VISIBLE);
			}else {
				holder.vImage_right.setVisibility(View.GONE);
			}


			return convertView;
		}
		class Holder {
			TextView cardNo;
			ImageView vImage;
			ImageView vImage_right;
		}
	}

	private void chooseBank(int position) {
		// Passes the list position, not the bank id, so the caller must index the same list it
		// gave the constructor.
		fragment.onChooseBank(position);
		dismiss();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		chooseBank(position);
	}

	public void setType(int type){
		this.type = type;
	}
}
