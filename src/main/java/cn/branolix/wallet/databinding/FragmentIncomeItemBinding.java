/*
 * Binds one row layout to a single WalletRecordBean. It sets the row background from whiteBack,
 * fills title, time and formatted money, and shows the description only for type 2, red when
 * highlight is 1. The setter sets bit 0x1, a full invalidation sets 0x2, and executeBindings acts
 * on either, rewriting every bound view in each pass.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.WalletRecordBean;

public class FragmentIncomeItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id; all five bound views are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout llBackGroud;
    private final cn.branolix.wallet.view.XTextView mboundView1;
    private final cn.branolix.wallet.view.XTextView mboundView2;
    private final cn.branolix.wallet.view.XTextView mboundView3;
    private final cn.branolix.wallet.view.XTextView mboundView4;
    // variables
    private WalletRecordBean mWalletbean;

    public FragmentIncomeItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root row and slots 1–4 are the text views. The root keeps its tag for
        // setRootTag while the others have theirs cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llBackGroud = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (cn.branolix.wallet.view.XTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (cn.branolix.wallet.view.XTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.branolix.wallet.view.XTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (cn.branolix.wallet.view.XTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full invalidation bit; together with the variable bit 0x1 it forms
                // the 0x3 mask checked in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (BR.walletbean == variableId) {
            setWalletbean((WalletRecordBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the bean, marks bit 0x1 under the lock, notifies observers of the property and
     * schedules a rebind. Repeated calls before the rebind are handled by one pass.
     */
    public void setWalletbean(WalletRecordBean walletbean) {
        this.mWalletbean = walletbean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.walletbean);
        super.requestRebind();
    }
    public WalletRecordBean getWalletbean() {
        return mWalletbean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock so changes made during this pass are kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int walletbeanHighlightInt1ColorBarRedColorFF999999 = 0;
        boolean walletbeanWhiteBack = false;
        int walletbeanType = 0;
        cn.branolix.wallet.bean.WalletRecordBean walletbean = mWalletbean;
        int walletbeanWhiteBackColorWhiteColorF6f6f6 = 0;
        java.lang.String walletbeanTitle = null;
        java.lang.String walletbeanDesc = null;
        java.lang.String walletbeanFormatMoney = null;
        int walletbeanTypeInt2ViewVisibleViewGone = 0;
        int walletbeanHighlight = 0;
        java.lang.String walletbeanTimeFormat = null;

        // With a null walletbean every local keeps its default: whiteBack false selects
        // color_f6f6f6, type 0 hides the description, highlight 0 selects color_FF999999, and the
        // four texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (walletbean != null) {
                    // read walletbean.whiteBack
                    walletbeanWhiteBack = walletbean.whiteBack;
                    // read walletbean.type
                    walletbeanType = walletbean.type;
                    // read walletbean.title
                    walletbeanTitle = walletbean.title;
                    // read walletbean.desc
                    walletbeanDesc = walletbean.desc;
                    // read walletbean.formatMoney()
                    walletbeanFormatMoney = walletbean.formatMoney();
                    // read walletbean.highlight
                    walletbeanHighlight = walletbean.highlight;
                    // read walletbean.TimeFormat()
                    walletbeanTimeFormat = walletbean.TimeFormat();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x10/0x20 record which background branch was taken. The colour itself is
                // resolved just after, through DynamicUtil from the root view, on every pass.
                if(walletbeanWhiteBack) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read walletbean.whiteBack ? @color/white : @color/color_f6f6f6
                walletbeanWhiteBackColorWhiteColorF6f6f6 = ((walletbeanWhiteBack) ? (DynamicUtil.getColorFromResource(getRoot(), R.color.white)) : (DynamicUtil.getColorFromResource(getRoot(), R.color.color_f6f6f6)));
                // read walletbean.type == 2
                boolean walletbeanTypeInt2 = (walletbeanType) == (2);
                // read walletbean.highlight == 1
                boolean walletbeanHighlightInt1 = (walletbeanHighlight) == (1);
            // Bits 0x40/0x80 and 0x4/0x8 only record the type and highlight branches. Visibility
            // and text colour are computed unconditionally within this block. For example, type 2
            // with highlight 1 gives VISIBLE and bar_red, and type 1 with highlight 1 gives GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(walletbeanTypeInt2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(walletbeanHighlightInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read walletbean.type == 2 ? View.VISIBLE : View.GONE
                walletbeanTypeInt2ViewVisibleViewGone = ((walletbeanTypeInt2) ? (View.VISIBLE) : (View.GONE));
                // read walletbean.highlight == 1 ? @color/bar_red : @color/color_FF999999
                walletbeanHighlightInt1ColorBarRedColorFF999999 = ((walletbeanHighlightInt1) ? (DynamicUtil.getColorFromResource(getRoot(), R.color.bar_red)) : (DynamicUtil.getColorFromResource(getRoot(), R.color.color_FF999999)));
        }
        // The background colour int is turned into a drawable before being set. The description
        // view gets its visibility, text and colour on every pass, so a row reused for a different
        // bean does not keep the previous bean's state.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.llBackGroud, android.databinding.adapters.Converters.convertColorToDrawable(walletbeanWhiteBackColorWhiteColorF6f6f6));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, walletbeanTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, walletbeanTimeFormat);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, walletbeanFormatMoney);
            this.mboundView4.setVisibility(walletbeanTypeInt2ViewVisibleViewGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, walletbeanDesc);
            this.mboundView4.setTextColor(walletbeanHighlightInt1ColorBarRedColorFF999999);
        }
    }

    /**
     * Inflates with the default binding component, attaching to root if requested.
     */
    public static FragmentIncomeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIncomeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentIncomeItemBinding>inflate(inflater, R.layout.fragment_income_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentIncomeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and goes through bind, so the tag check applies here too.
     */
    public static FragmentIncomeItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_income_item, null, false), bindingComponent);
    }
    public static FragmentIncomeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIncomeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this row layout carries this tag; any other view throws
        // RuntimeException before a binding is built.
        if (!"layout/fragment_income_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIncomeItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
