/*
 * Binds the home page frame and hands its list to the fragment as the public field xListView. The
 * layout has no expressions, so a pass only clears the dirty flags and writes nothing to any view.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.AppConfigBean;

/**
 * Binds the fragment_home_page layout: a frame holding the home list. No expression of the layout
 * reads the variables appBean and view, so their setters do nothing.
 */
public class FragmentHomePageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The list has an id but no binding expression, so it gets slot 1 through this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 matches the array of two that mapBindings allocates below: the root in slot 0 and
        // the list in slot 1.
        sViewsWithIds.put(R.id.xListView, 1);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * The list is looked up once during mapBindings, so callers can use it without findViewById.
     */
    public final cn.branolix.wallet.view.XListView xListView;

    public FragmentHomePageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.xListView = (cn.branolix.wallet.view.XListView) bindings[1];
        // Stores the binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists here. It keeps hasPendingBindings true until the next pass
                // clears it.
                mDirtyFlags = 0x1L;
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
        // Returns true for both known ids even though their setters store nothing, so generic
        // setVariable calls with these ids are accepted.
        if (BR.appBean == variableId) {
            setAppBean((AppConfigBean) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAppBean(AppConfigBean appBean) {
    }
    public void setView(android.view.View.OnClickListener view) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the whole pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentHomePageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from fragment_home_page lacks this tag and makes bind throw.
        if (!"layout/fragment_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomePageBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
