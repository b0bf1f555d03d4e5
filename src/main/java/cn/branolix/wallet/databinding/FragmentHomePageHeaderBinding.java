/*
 * Binds a home page header layout to three variables: an AssetsBean with account amounts, a click
 * listener, and a ProductRateLineBean with wallet product details. Each setter stores its value,
 * sets its own bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits, works out display strings, using fallback text when a bean is null, and writes them
 * and the listener into the views. Bits 0x1, 0x2 and 0x4 belong to the three variables and 0x8 to
 * a full invalidation. Higher bits live only in the local copy during one pass and pick which
 * branch of each null check is read.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.AssetsBean;
import cn.branolix.wallet.bean.ProductRateLineBean;

public class FragmentHomePageHeaderBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the three views that carry no bound expression, mapped to slots 16, 17 and 18 of the
     * bindings array, so that mapBindings finds them by view id rather than by binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mine_avatar_img_ticket, 16);
        sViewsWithIds.put(R.id.tv_phone_number, 17);
        sViewsWithIds.put(R.id.mine_top_layout, 18);
    }
    // views
    public final cn.branolix.wallet.view.XTextView homeBuy;
    private final android.widget.LinearLayout mboundView0;
    private final cn.branolix.wallet.view.XTextView mboundView12;
    private final cn.branolix.wallet.view.ZoomTextView mboundView7;
    private final cn.branolix.wallet.view.ZoomTextView mboundView9;
    public final android.widget.LinearLayout mineAvatar;
    public final cn.branolix.wallet.view.XImageView mineAvatarImgTicket;
    public final android.widget.LinearLayout mineInterestLayout;
    public final cn.branolix.wallet.view.ZoomTextView mineInterestMoney;
    public final android.widget.LinearLayout minePrincipalLayout;
    public final TextView minePrincipalMoney;
    public final android.widget.LinearLayout mineTopLayout;
    public final android.widget.LinearLayout mineTotalLayout;
    public final cn.branolix.wallet.view.ZoomTextView mineTotalMoney;
    public final android.widget.LinearLayout mineWaitincomeLayout;
    public final cn.branolix.wallet.view.XTextView mineWallet;
    public final android.widget.LinearLayout mineWalletLayout;
    public final RelativeLayout reBuyRecord;
    public final cn.branolix.wallet.view.XTextView tvPhoneNumber;
    // variables
    private ProductRateLineBean mWalletinfo;
    private AssetsBean mAssetsBean;
    private android.view.View.OnClickListener mView;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;

    public FragmentHomePageHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 19 slots, matching tagged views by index and the three id-only views
        // through sViewsWithIds. The setTag(null) calls below clear the binding tags of
        // tag-located views. The id-located slots 16, 17 and 18 and the root, which gets
        // setRootTag instead, keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.homeBuy = (cn.branolix.wallet.view.XTextView) bindings[14];
        this.homeBuy.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView12 = (cn.branolix.wallet.view.XTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView7 = (cn.branolix.wallet.view.ZoomTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (cn.branolix.wallet.view.ZoomTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mineAvatar = (android.widget.LinearLayout) bindings[1];
        this.mineAvatar.setTag(null);
        this.mineAvatarImgTicket = (cn.branolix.wallet.view.XImageView) bindings[16];
        this.mineInterestLayout = (android.widget.LinearLayout) bindings[4];
        this.mineInterestLayout.setTag(null);
        this.mineInterestMoney = (cn.branolix.wallet.view.ZoomTextView) bindings[5];
        this.mineInterestMoney.setTag(null);
        this.minePrincipalLayout = (android.widget.LinearLayout) bindings[8];
        this.minePrincipalLayout.setTag(null);
        this.minePrincipalMoney = (TextView) bindings[10];
        this.minePrincipalMoney.setTag(null);
        this.mineTopLayout = (android.widget.LinearLayout) bindings[18];
        this.mineTotalLayout = (android.widget.LinearLayout) bindings[2];
        this.mineTotalLayout.setTag(null);
        this.mineTotalMoney = (cn.branolix.wallet.view.ZoomTextView) bindings[3];
        this.mineTotalMoney.setTag(null);
        this.mineWaitincomeLayout = (android.widget.LinearLayout) bindings[6];
        this.mineWaitincomeLayout.setTag(null);
        this.mineWallet = (cn.branolix.wallet.view.XTextView) bindings[13];
        this.mineWallet.setTag(null);
        this.mineWalletLayout = (android.widget.LinearLayout) bindings[11];
        this.mineWalletLayout.setTag(null);
        this.reBuyRecord = (RelativeLayout) bindings[15];
        this.reBuyRecord.setTag(null);
        this.tvPhoneNumber = (cn.branolix.wallet.view.XTextView) bindings[17];
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view, even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough for a full refresh because every group mask checked in
                // executeBindings (0x9, 0xa, 0xc) includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use, so a bit
        // set by a concurrent setter is not missed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.assetsBean == variableId) {
            setAssetsBean((AssetsBean) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View.OnClickListener) variable);
        }
        else if (BR.walletinfo == variableId) {
            setWalletinfo((ProductRateLineBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Because the setter only ORs bit 0x1, several setter calls made before the pending rebind
     * runs are handled by a single executeBindings pass.
     */
    public void setAssetsBean(AssetsBean assetsBean) {
        this.mAssetsBean = assetsBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.assetsBean);
        super.requestRebind();
    }
    public AssetsBean getAssetsBean() {
        return mAssetsBean;
    }
    public void setView(android.view.View.OnClickListener view) {
        this.mView = view;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getView() {
        return mView;
    }
    public void setWalletinfo(ProductRateLineBean walletinfo) {
        this.mWalletinfo = walletinfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.walletinfo);
        super.requestRebind();
    }
    public ProductRateLineBean getWalletinfo() {
        return mWalletinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them inside one lock. A setter that runs during the pass then
        // sets bits for the next pass instead of losing its change.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String walletinfoInterestDesc = null;
        java.lang.String walletinfoNullStoneWalletNameWalletinfoTitle = null;
        java.lang.String walletinfoNullZeroPercentWalletinfoInterest = null;
        java.lang.String walletinfoLabels0 = null;
        java.lang.String assetsBeanAccumulationTotle = null;
        java.lang.String walletinfoInterestString = null;
        boolean assetsBeanNull = false;
        java.lang.String walletinfoLabels1 = null;
        java.lang.String assetsBeanNullZeroTextYesterDayInterrest = null;
        android.view.View.OnClickListener androidViewViewOnCl = null;
        cn.branolix.wallet.bean.AssetsBean assetsBean = mAssetsBean;
        java.lang.String assetsBeanWalletTotle = null;
        java.lang.String[] walletinfoLabels = null;
        java.lang.String assetsBeanNullZeroWalletTotle = null;
        java.lang.String walletinfoTitle = null;
        android.view.View.OnClickListener view = mView;
        java.lang.String walletinfoInterest = null;
        java.lang.String walletinfoLabels0Labels1 = null;
        java.lang.String assetsBeanNullZeroAccumulationTotle = null;
        java.lang.String assetsBeanTextYesterDayInterrest = null;
        cn.branolix.wallet.bean.ProductRateLineBean walletinfo = mWalletinfo;
        java.lang.String walletinfoNullStoneYearRateWalletinfoInterestDesc = null;
        java.lang.String walletinfoNullStoneWalletLableWalletinfoLabels0Labels1 = null;
        boolean walletinfoNull = false;

        // Runs when assetsBean changed or everything was invalidated. A null bean sets
        // 0x200/0x800/0x2000 and a non-null bean sets 0x100/0x400/0x1000. Only the second set
        // gates the field reads below, so a null bean's fields are never touched.
        if ((dirtyFlags & 0x9L) != 0) {
            // read assetsBean == null
            assetsBeanNull = (assetsBean) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(assetsBeanNull) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // When view is null, androidViewViewOnCl stays null, so the step that applies listeners
        // clears any listener set on an earlier pass.
        if ((dirtyFlags & 0xaL) != 0) {
            if (view != null) {
                // read (view)::onClick
                androidViewViewOnCl = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(view));
            }
        }
        // A null walletinfo sets 0x20/0x80/0x8000/0x20000 and the fallback branch is taken. A
        // non-null one sets 0x10 (title), 0x40 (interest), 0x4000 (interestDesc) and 0x10000
        // (labels), which gate the reads below.
        if ((dirtyFlags & 0xcL) != 0) {
            // read walletinfo == null
            walletinfoNull = (walletinfo) == (null);
            if((dirtyFlags & 0xcL) != 0) {
                if(walletinfoNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        if ((dirtyFlags & 0x4000L) != 0) {
                if (walletinfo != null) {
                    // read walletinfo.interestDesc
                    walletinfoInterestDesc = walletinfo.interestDesc;
                }
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                if (assetsBean != null) {
                    // read assetsBean.accumulationTotle
                    assetsBeanAccumulationTotle = assetsBean.accumulationTotle;
                }
        }
        if ((dirtyFlags & 0x400L) != 0) {
                if (assetsBean != null) {
                    // read assetsBean.walletTotle
                    assetsBeanWalletTotle = assetsBean.walletTotle;
                }
        }
        // getFromArray yields null for an index outside the array, and string concatenation prints
        // null as "null". So labels {"A","B"} gives "A B", labels {"A"} gives "A null", and a null
        // labels array gives "null null".
        if ((dirtyFlags & 0x10000L) != 0) {
                if (walletinfo != null) {
                    // read walletinfo.labels
                    walletinfoLabels = walletinfo.labels;
                }
                if (walletinfoLabels != null) {
                    // read walletinfo.labels[0] and walletinfo.labels[1], null when out of range
                    walletinfoLabels0 = getFromArray(walletinfoLabels, 0);
                    walletinfoLabels1 = getFromArray(walletinfoLabels, 1);
                }
                // read walletinfo.labels[0] + " " + walletinfo.labels[1]
                walletinfoLabels0Labels1 = (walletinfoLabels0 + " ") + walletinfoLabels1;
        }
        if ((dirtyFlags & 0x10L) != 0) {
                if (walletinfo != null) {
                    // read walletinfo.title
                    walletinfoTitle = walletinfo.title;
                }
        }
        // The interest is passed through String.valueOf, so a null from getInterest() is shown as
        // the text "null", not as an empty view.
        if ((dirtyFlags & 0x40L) != 0) {
                if (walletinfo != null) {
                    // read walletinfo.interest
                    walletinfoInterest = walletinfo.getInterest();
                }
                // read String.valueOf(walletinfo.interest)
                walletinfoInterestString = String.valueOf(walletinfoInterest);
        }
        if ((dirtyFlags & 0x100L) != 0) {
                if (assetsBean != null) {
                    // read assetsBean.textYesterDayInterrest()
                    assetsBeanTextYesterDayInterrest = assetsBean.textYesterDayInterrest();
                }
        }
        // With a null walletinfo the title, rate description and label text come from string
        // resources looked up through the root view on each pass, and the rate shows "0.00%".
        // Otherwise all four come from the bean.
        if ((dirtyFlags & 0xcL) != 0) {
                // read walletinfo == null ? @string/stone_wallet_name : walletinfo.title
                walletinfoNullStoneWalletNameWalletinfoTitle = ((walletinfoNull) ? (getRoot().getResources().getString(R.string.stone_wallet_name)) : (walletinfoTitle));
                // read walletinfo == null ? "0.00%" : String.valueOf(walletinfo.interest)
                walletinfoNullZeroPercentWalletinfoInterest = ((walletinfoNull) ? ("0.00%") : (walletinfoInterestString));
                // read walletinfo == null ? @string/stone_year_rate : walletinfo.interestDesc
                walletinfoNullStoneYearRateWalletinfoInterestDesc = ((walletinfoNull) ? (getRoot().getResources().getString(R.string.stone_year_rate)) : (walletinfoInterestDesc));
                // read walletinfo == null ? @string/stone_wallet_lable : walletinfo.labels[0] + " " + walletinfo.labels[1]
                walletinfoNullStoneWalletLableWalletinfoLabels0Labels1 = ((walletinfoNull) ? (getRoot().getResources().getString(R.string.stone_wallet_lable)) : (walletinfoLabels0Labels1));
        }
        // With a null assetsBean all three amounts show "0". For a non-null bean,
        // textYesterDayInterrest() is called once per pass and its result is shown.
        if ((dirtyFlags & 0x9L) != 0) {
                // read assetsBean == null ? "0" : assetsBean.textYesterDayInterrest()
                assetsBeanNullZeroTextYesterDayInterrest = ((assetsBeanNull) ? ("0") : (assetsBeanTextYesterDayInterrest));
                // read assetsBean == null ? "0" : assetsBean.walletTotle
                assetsBeanNullZeroWalletTotle = ((assetsBeanNull) ? ("0") : (assetsBeanWalletTotle));
                // read assetsBean == null ? "0" : assetsBean.accumulationTotle
                assetsBeanNullZeroAccumulationTotle = ((assetsBeanNull) ? ("0") : (assetsBeanAccumulationTotle));
        }
        // The same wrapper listener, or null, goes on all eight clickable views, so one click
        // handler receives clicks from each of them and can tell them apart by view.
        if ((dirtyFlags & 0xaL) != 0) {
            this.homeBuy.setOnClickListener(androidViewViewOnCl);
            this.mineAvatar.setOnClickListener(androidViewViewOnCl);
            this.mineInterestLayout.setOnClickListener(androidViewViewOnCl);
            this.minePrincipalLayout.setOnClickListener(androidViewViewOnCl);
            this.mineTotalLayout.setOnClickListener(androidViewViewOnCl);
            this.mineWaitincomeLayout.setOnClickListener(androidViewViewOnCl);
            this.mineWalletLayout.setOnClickListener(androidViewViewOnCl);
            this.reBuyRecord.setOnClickListener(androidViewViewOnCl);
        }
        // Writes the four wallet texts only when walletinfo changed or on full invalidation.
        // Listener-only changes leave these views alone.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, walletinfoNullStoneWalletNameWalletinfoTitle);
            TextViewBindingAdapter.setText(this.mboundView9, walletinfoNullStoneYearRateWalletinfoInterestDesc);
            TextViewBindingAdapter.setText(this.minePrincipalMoney, walletinfoNullZeroPercentWalletinfoInterest);
            TextViewBindingAdapter.setText(this.mineWallet, walletinfoNullStoneWalletLableWalletinfoLabels0Labels1);
        }
        // Writes accumulated total, yesterday's interest and wallet total only when assetsBean
        // changed or on full invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, assetsBeanNullZeroAccumulationTotle);
            TextViewBindingAdapter.setText(this.mineInterestMoney, assetsBeanNullZeroTextYesterDayInterrest);
            TextViewBindingAdapter.setText(this.mineTotalMoney, assetsBeanNullZeroWalletTotle);
        }
    }

    /**
     * Inflates with the default binding component, attaching to root if requested.
     */
    public static FragmentHomePageHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomePageHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomePageHeaderBinding>inflate(inflater, R.layout.fragment_home_page_header, root, attachToRoot, bindingComponent);
    }
    /**
     * These overloads inflate without a parent and hand the view to bind, so the layout tag check
     * below also applies to them.
     */
    public static FragmentHomePageHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomePageHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home_page_header, null, false), bindingComponent);
    }
    public static FragmentHomePageHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomePageHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of the expected layout carries this tag. Binding any other view fails at once
        // with RuntimeException instead of later with casts from wrong slots.
        if (!"layout/fragment_home_page_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomePageHeaderBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
