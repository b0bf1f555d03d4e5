/*
 * Shows the payout schedule of one investment as list rows under a single sticky header that says
 * where the money goes. setData normalizes the bean, grays out the entries after the first
 * status-1 entry, sets the section bounds and refreshes the list. getView and getHeaderView then
 * read that same bean. Rows and the header reuse recycled views through holders kept in each
 * view's tag.
 */
package cn.branolix.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.InvestDetailBean;
import cn.branolix.wallet.utils.UIUtils;

import com.luki.x.util.WidgetUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Description: 投资详情适配器
 */

public class InvestDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Start rows of two sections for the fast-scroll index: section 0 starts at row 0, and setData
     * moves section 1's start to the row count when there are at least two rows.
     */
    private int[] mSectionIndices = new int[]{0, 0};
    private InvestDetailBean mData = new InvestDetailBean();
    private Context context;

    public InvestDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Accepts null and turns a null due list into an empty one, so getCount and getItem never see
     * null.
     */
    public void setData(InvestDetailBean data) {
        if (data == null) {
            data = new InvestDetailBean();
        }
        data.dueBeanList = data.dueBeanList == null ? new ArrayList<InvestDetailBean.DueBean>() : data.dueBeanList;
        boolean needGray = false;
        // Every entry after the first one with status 1 gets gray 1, but that entry keeps its own
        // value. For statuses [2,1,1,2], entries 2 and 3 turn gray.
        for (InvestDetailBean.DueBean bean : data.dueBeanList) {
            if (needGray) { // 需要灰色
                bean.gray = 1;
            }
            if (bean.status == 1) {
                needGray = true;
            }
        }
        if (data.dueBeanList.size()>1) {
            mSectionIndices[1] = data.dueBeanList.size();
        }
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.dueBeanList.size();
    }

    @Override
    public InvestDetailBean.DueBean getItem(int position) {
        return mData.dueBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only when no recycled view is given; the holder stored
        // in the tag lets reused rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_personal_interest_detail_item, parent, false);
            convertView.setTag(holder);

            holder.tvDate = (TextView) convertView.findViewById(R.id.personal_project_date);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.personal_project_money);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.personal_project_status_text);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.personal_project_status);
            holder.vDivider = convertView.findViewById(R.id.personal_project_divider);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvestDetailBean.DueBean bean = getItem(position);

        holder.ivStatus.setImageResource(bean.status == 1 ? R.drawable.personal_project_ing : R.drawable.personal_project_ed);
        holder.tvDate.setText(bean.dueDate);
        holder.tvStatus.setText(bean.statusDesc);
        holder.tvMoney.setText(bean.dueAmount);

        // Opaque ARGB colors. Both cases are set on every bind, so a recycled row does not keep
        // the previous row's color.
        int defaultColor = 0xff333333;
        int grayColor = 0xffcccccc;
        holder.tvMoney.setTextColor(bean.gray == 1 ? grayColor : defaultColor);
        holder.tvDate.setTextColor(bean.gray == 1 ? grayColor : defaultColor);
        holder.tvStatus.setTextColor(bean.gray == 1 ? grayColor : defaultColor);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_personal_interest_detail_item_header, parent, false);
            convertView.setTag(holder);

            holder.vCardNo = (TextView) convertView.findViewById(R.id.personal_card);
            holder.vHelp = (TextView) convertView.findViewById(R.id.personal_help);
            holder.vIcon = (ImageView) convertView.findViewById(R.id.personal_card_icon);

        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        holder.vHelp.setText(mData.moneyStatus);

        // A payout to the wallet shows the wallet icon and a fixed label. Otherwise the icon is
        // looked up by a resource name built from the bank code, with bank_default also passed,
        // and the card number is shown.
        if( mData.toWallet == 1 ){
            holder.vIcon.setImageResource(R.drawable.project_list_wallet_icon);
            holder.vCardNo.setText("石头钱包");
        }else{
            holder.vIcon.setImageResource(WidgetUtils.getRes(StoneApp.getApp(), R.drawable.bank_default, "bank_" + mData.bankCode, WidgetUtils.ResType.DRAWABLE));
            holder.vCardNo.setText(mData.cardNo);
        }


        // Runs after the payout branch. When the money comes from the wallet, the notice icon
        // replaces whichever icon was set above, the card number is hidden, and tapping the icon
        // shows the wallet tip.
        if( mData.fromWallet == 1){
            holder.vCardNo.setVisibility(View.GONE);
            holder.vIcon.setImageResource(R.drawable.dialog_notify);
            holder.vIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.showCustom(mData.fromWalletTip);
                }
            });
        }else{
            // Restores visibility and drops the listener, because a recycled header may have been
            // set up for the wallet case.
            holder.vCardNo.setVisibility(View.VISIBLE);
            holder.vIcon.setOnClickListener(null);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    @Override
    public String[] getSections() {
        return new String[]{""};
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range sections are clamped to the first or last entry.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start that lies past the position. With starts
        // {0,5}, position 3 gives 0 and position 5 gives 1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    class ViewHolder {
        ImageView ivStatus;
        TextView tvMoney, tvDate, tvStatus;
        View vDivider;
    }

    class HeaderHolder {
        ImageView vIcon;
        TextView vCardNo, vHelp;
    }
}
