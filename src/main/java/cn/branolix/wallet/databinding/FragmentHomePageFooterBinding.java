/*
 * Shows the platform's total wallet deposits and total interest paid, each formatted by
 * UIUtils.formatDouble. setRecord or invalidateAll mark the binding dirty and request a rebind. On
 * the next pass executeBindings takes and clears the flags under the lock and, if either bit is
 * set, writes both texts from the current record.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.bean.PlatformWalletRecords;

/**
 * Binds the fragment_home_page_footer layout to record (dirty bit 0x1): the platform's total
 * deposits and total interest paid. Bit 0x2 means rebind everything. No expression reads the
 * variable view, so its setter does nothing.
 */
public class FragmentHomePageFooterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final cn.branolix.wallet.view.XTextView mboundView1;
    private final cn.branolix.wallet.view.XTextView mboundView2;
    // variables
    private PlatformWalletRecords mRecord;

    public FragmentHomePageFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two text views. No view is found by id alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (cn.branolix.wallet.view.XTextView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (cn.branolix.wallet.view.XTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores the binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces a pending 0x1. Both bits lead to the same
                // two writes.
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
        // Any id other than record or view returns false, telling the caller the layout has no
        // such variable.
        if (BR.record == variableId) {
            setRecord((PlatformWalletRecords) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(PlatformWalletRecords record) {
        this.mRecord = record;
        synchronized(this) {
            // OR keeps a full rebind that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.record);
        super.requestRebind();
    }
    public void setView(android.view.View.OnClickListener view) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only setRecord and invalidateAll mark the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed in one locked step. A setRecord arriving during the
            // writes sets its bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        double recordWalletInvestSum = 0.0;
        double recordWalletInterestSum = 0.0;
        boolean recordNull = false;
        // For example, a null record makes both strings "0.00". With walletInvestSum 1234.5, the
        // first string is whatever UIUtils.formatDouble(1234.5) returns.
        java.lang.String recordNullZeroFormatDoubleRecordWalletInvestSum = null;
        java.lang.String recordNullZeroFormatDoubleRecordWalletInterestSum = null;
        cn.branolix.wallet.bean.PlatformWalletRecords record = mRecord;

        if ((dirtyFlags & 0x3L) != 0) {
                // The sums are read only from a non-null record. Otherwise they stay 0.0 and go
                // unused, because recordNull picks "0.00".
                if (record != null) {
                    // read record.walletInvestSum
                    recordWalletInvestSum = record.walletInvestSum;
                    // read record.walletInterestSum
                    recordWalletInterestSum = record.walletInterestSum;
                }
                // read record == null
                recordNull = (record) == (null);
                // read record == null ? "0.00" : UIUtils.formatDouble(record.walletInvestSum)
                recordNullZeroFormatDoubleRecordWalletInvestSum = ((recordNull) ? ("0.00") : (cn.branolix.wallet.utils.UIUtils.formatDouble(recordWalletInvestSum)));
                // read record == null ? "0.00" : UIUtils.formatDouble(record.walletInterestSum)
                recordNullZeroFormatDoubleRecordWalletInterestSum = ((recordNull) ? ("0.00") : (cn.branolix.wallet.utils.UIUtils.formatDouble(recordWalletInterestSum)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are rewritten whenever either bit is set, even if only one sum changed.
            TextViewBindingAdapter.setText(this.mboundView1, recordNullZeroFormatDoubleRecordWalletInvestSum);
            TextViewBindingAdapter.setText(this.mboundView2, recordNullZeroFormatDoubleRecordWalletInterestSum);
        }
    }

    public static FragmentHomePageFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from fragment_home_page_footer lacks this tag and makes bind throw.
        if (!"layout/fragment_home_page_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomePageFooterBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
