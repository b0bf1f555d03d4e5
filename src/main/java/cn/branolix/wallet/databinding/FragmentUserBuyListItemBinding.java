/*
 * Binds one list row to a PlatWalletRecord: the record's formatted time, mobile and formatted
 * money go into three text views, and its iswhite flag picks the row background. setPlatwalletbean
 * or invalidateAll raise bits in a shared dirty-flag word and request a rebind, and
 * executeBindings later reads and clears that word and pushes the values to the views. All access
 * to the flag word is synchronized on the instance, so setters and the binding pass can run on
 * different threads. Instances come from the static inflate and bind methods, and bind accepts
 * only a view carrying this layout's tag.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.PlatWalletRecord;

public class FragmentUserBuyListItemBinding extends ViewDataBinding {
    /**
     * Both are null because this layout has no included layouts and no views looked up by id, so
     * all four views are found through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private PlatWalletRecord mPlatwalletbean;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    private final TextView mobileView;
    private final TextView moneyView;
    public final RelativeLayout reBackground;
    private final TextView timesView;

    public FragmentUserBuyListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills four slots: index 0 is the root RelativeLayout and indices 1 to 3 are the tagged
        // text views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.timesView = (TextView) bindings[1];
        // Clears the binding tag once the view has been located through it.
        this.timesView.setTag(null);
        this.mobileView = (TextView) bindings[2];
        this.mobileView.setTag(null);
        this.moneyView = (TextView) bindings[3];
        this.moneyView.setTag(null);
        this.reBackground = (RelativeLayout) bindings[0];
        setRootTag(root);
        // Schedules the first pass, so the row is filled even if no record is ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind; it falls inside the mask 3 tested in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // True while any bit is set, from a setter or from invalidateAll, that executeBindings
            // has not yet consumed.
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Any other variable id returns false and leaves the binding unchanged.
            case BR.platwalletbean :
                setPlatwalletbean((PlatWalletRecord) variable);

                return true;
            default:
                return false;
        }
    }

    public void setPlatwalletbean(PlatWalletRecord Platwalletbean) {
        this.mPlatwalletbean = Platwalletbean;
        synchronized (this) {
            // Bit 1 marks the record as changed.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.platwalletbean);
        super.requestRebind();
    }

    public PlatWalletRecord getPlatwalletbean() {
        return this.mPlatwalletbean;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copies and clears the flags under the lock, so a change made during this pass sets
            // new bits and causes another pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        String walletRecordFromatTimes = null;
        boolean walletRecordIswhite = false;
        String walletRecordFromatMoney = null;
        int reBackgroundJavaLangObjectNullReBackgroundAndroidGraphicsColorWhiteReBackgroundV23100 = 0;
        PlatWalletRecord walletRecord = this.mPlatwalletbean;
        String walletRecordMobile = null;
        // Mask 3 covers bit 1 (record set) and bit 2 (invalidateAll); for example, flags 1 after
        // setPlatwalletbean gives 1 & 3 = 1, so the views are refreshed.
        if ((dirtyFlags & 3) != 0) {
            // With a null record the three strings stay null and iswhite stays false, so the texts
            // are cleared and the color_F6F6F6 background is used.
            if (walletRecord != null) {
                walletRecordFromatMoney = walletRecord.fromatMoney();
                walletRecordIswhite = walletRecord.iswhite;
                walletRecordFromatTimes = walletRecord.fromatTimes();
                walletRecordMobile = walletRecord.mobile;
            }
            if ((dirtyFlags & 3) != 0) {
                if (walletRecordIswhite) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // The color is read from resources through the root view's context on every pass, not
            // cached.
            if (walletRecordIswhite) {
                reBackgroundJavaLangObjectNullReBackgroundAndroidGraphicsColorWhiteReBackgroundV23100 = DynamicUtil.getColorFromResource(getRoot(), R.color.white);
            } else {
                reBackgroundJavaLangObjectNullReBackgroundAndroidGraphicsColorWhiteReBackgroundV23100 = DynamicUtil.getColorFromResource(getRoot(), R.color.color_F6F6F6);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.timesView, walletRecordFromatTimes);
            TextViewBindingAdapter.setText(this.mobileView, walletRecordMobile);
            TextViewBindingAdapter.setText(this.moneyView, walletRecordFromatMoney);
            // The color int is wrapped in a drawable before it is set as the row background.
            ViewBindingAdapter.setBackground(this.reBackground, Converters.convertColorToDrawable(reBackgroundJavaLangObjectNullReBackgroundAndroidGraphicsColorWhiteReBackgroundV23100));
        }
    }

    public static FragmentUserBuyListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserBuyListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_user_buy_list_item, root, attachToRoot, bindingComponent);
    }

    public static FragmentUserBuyListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserBuyListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_user_buy_list_item, null, false), bindingComponent);
    }

    public static FragmentUserBuyListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserBuyListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view, including one
        // with a null tag, reaches the exception below.
        if ("layout/fragment_user_buy_list_item_0".equals(view.getTag())) {
            return new FragmentUserBuyListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
