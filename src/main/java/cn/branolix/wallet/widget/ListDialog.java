/*
 * Generic dialog that lists items and hands the tapped item back to the caller. setData installs
 * an adapter and keeps the list, and setOnItemClickListener maps a tapped position back to that
 * list. The bottom button closes the dialog unless setButton replaces its listener.
 */
package cn.branolix.wallet.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.net.task.DialogUtils;

import java.util.List;

public class ListDialog<T> extends DialogUtils.XDialog {

	private ListView vList;
	private TextView vTitle;
	private TextView vOk;
	private List<T> mData;

	public ListDialog(Context context) {
		super(context, R.style.Dialog);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_list);
		vList = (ListView) findViewById(R.id.dialog_list);
		vTitle = (TextView) findViewById(R.id.dialog_title);
		vOk = (TextView) findViewById(R.id.dialog_ok);
		vOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}

	public void setTitle(String title){
		vTitle.setText(title);
	}

    public void setButton(CharSequence text, View.OnClickListener l){
		vOk.setText(text);
		// Replaces the default dismiss listener, so the given listener must dismiss the dialog
		// itself if that is wanted.
		vOk.setOnClickListener(l);
	}

	public void setData(List<T> data) {
		// Each row shows the item's toString(); the colour and the 18sp size are reapplied on
		// every getView because rows come from the stock layout and are recycled.
		ArrayAdapter<T> arrayAdapter = new ArrayAdapter<T>(getContext(), android.R.layout.simple_list_item_1, data){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				textView.setTextColor(0xFF333333);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				return view;
			}
		};
		mData = data;
		vList.setAdapter(arrayAdapter);
	}

	public void setOnItemClickListener(final OnItemClickListener<T> l) {
		// A null listener is ignored and leaves any earlier one in place.
		if (l != null) {
			vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismisses first, then passes the dialog and the item at that position in the
                    // list most recently given to setData.
                    ListDialog.this.dismiss();
					l.onClick(ListDialog.this, mData.get(position));
				}
			});
		}
	}

	public interface OnItemClickListener<T> {
		public void onClick(Dialog dialog, T t);
	}
}
