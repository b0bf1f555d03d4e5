/*
 * Fills a discovery row's five child views from one FindBean: an icon resource from statusRes(),
 * then title, summary, formatted time and status text. setFindbean or invalidateAll raise a dirty
 * bit and request a rebind. executeBindings then takes and clears the bits under the lock and,
 * when either bit is set, reads the bean once and writes all five views, so any change repaints
 * the whole row.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.bean.FindBean;

/**
 * Binds one FindBean to a discovery row: type icon, title, summary, publish time and status.
 * Dirty bit 0x1 marks a new findbean and 0x2 a full rebind.
 */
public class FragmentFindItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final cn.branolix.wallet.view.XTextView mboundView2;
    private final cn.branolix.wallet.view.XTextView mboundView3;
    private final cn.branolix.wallet.view.XTextView mboundView4;
    private final cn.branolix.wallet.view.XTextView mboundView5;
    // variables
    private FindBean mFindbean;

    public FragmentFindItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five tagged children, with no includes and no views found by id
        // alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (cn.branolix.wallet.view.XTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.branolix.wallet.view.XTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (cn.branolix.wallet.view.XTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (cn.branolix.wallet.view.XTextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores the binding on the root, so DataBindingUtil.getBinding on a recycled row returns
        // this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so a pending 0x1 is replaced by 0x2. Both bits lead to the
                // same writes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only findbean is known. Any other id returns false, telling the caller the layout
            // has no such variable.
            case BR.findbean :
                setFindbean((FindBean) variable);
                return true;
        }
        return false;
    }

    public void setFindbean(FindBean findbean) {
        this.mFindbean = findbean;
        synchronized(this) {
            // OR keeps a full rebind that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.findbean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor got 0), so only setFindbean and
        // invalidateAll mark the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. A setFindbean arriving during the
            // writes sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int findbeanStatusRes = 0;
        java.lang.String findbeanTitle = null;
        java.lang.String findbeanSummary = null;
        java.lang.String findbeanFormatTime = null;
        java.lang.String findbeanStatus = null;
        cn.branolix.wallet.bean.FindBean findbean = mFindbean;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null bean the locals keep 0 and null, so the icon gets resource 0 and
                // every text is set to null.
                if (findbean != null) {
                    // read findbean.statusRes()
                    findbeanStatusRes = findbean.statusRes();
                    // read findbean.title
                    findbeanTitle = findbean.title;
                    // read findbean.summary
                    findbeanSummary = findbean.summary;
                    // read findbean.formatTime()
                    findbeanFormatTime = findbean.formatTime();
                    // read findbean.status
                    findbeanStatus = findbean.getStatus();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setImageLoadURL(this.mboundView1, findbeanStatusRes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, findbeanTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, findbeanSummary);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, findbeanFormatTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, findbeanStatus);
        }
    }

    public static FragmentFindItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from fragment_find_item carries this root tag; any other view
        // throws.
        if (!"layout/fragment_find_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFindItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
