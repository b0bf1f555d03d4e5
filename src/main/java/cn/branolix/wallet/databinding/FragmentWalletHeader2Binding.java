/*
 * Binds the wallet header layout to a ProductRateLineBean, writing its interestDesc and the first
 * three entries of its labels array into four text views. Setting the bean or calling
 * invalidateAll raises bits in a dirty-flag word guarded by the instance lock and requests a
 * rebind; executeBindings then takes and clears those bits and updates the views. The other views,
 * including the radio buttons, line chart, progress bar, failure text and web view, are only
 * located and exposed as public fields for the caller to drive directly. The static inflate and
 * bind methods build instances, and bind rejects a view whose tag does not match this layout.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.ProductRateLineBean;
import cn.branolix.wallet.view.XTextView;
import cn.branolix.wallet.view.XWebView;

import lecho.lib.hellocharts.view.LineChartView;

public class FragmentWalletHeader2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, mapped to their slot in the bindings
     * array; the static block fills slots 5 to 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private ProductRateLineBean mProductRateLineBean;
    /**
     * All bits set until the constructor's invalidateAll resets it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootContainer;
    private final XTextView labelLeftView;
    private final XTextView labelMiddleView;
    public final RadioGroup raAll;
    public final RadioButton rbMonth;
    public final RadioButton rbSeven;
    public final RadioButton rbSince;
    public final RadioButton rbThridMonth;
    public final XTextView tvInterestDesc;
    public final XTextView tvRight;
    public final LineChartView walletChart;
    public final TextView walletDetailFail;
    public final ProgressBar walletDetailLaod;
    public final XTextView walletInterestRate;
    public final XWebView xWebView;

    static {
        sViewsWithIds.put(R.id.wallet_interest_rate, 5);
        sViewsWithIds.put(R.id.ra_all, 6);
        sViewsWithIds.put(R.id.rb_seven, 7);
        sViewsWithIds.put(R.id.rb_month, 8);
        sViewsWithIds.put(R.id.rb_thrid_month, 9);
        sViewsWithIds.put(R.id.rb_since, 10);
        sViewsWithIds.put(R.id.wallet_chart, 11);
        sViewsWithIds.put(R.id.wallet_detail_laod, 12);
        sViewsWithIds.put(R.id.xWebView, 13);
        sViewsWithIds.put(R.id.wallet_detail_fail, 14);
    }

    public FragmentWalletHeader2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 15 slots: index 0 is the root LinearLayout, 1 to 4 are the tagged text views, and
        // 5 to 14 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.rootContainer = (LinearLayout) bindings[0];
        this.labelLeftView = (XTextView) bindings[2];
        // Only the four tagged views have their binding tag cleared; views found by id keep their
        // tags.
        this.labelLeftView.setTag(null);
        this.labelMiddleView = (XTextView) bindings[3];
        this.labelMiddleView.setTag(null);
        // Slot numbers here must match the sViewsWithIds entries, or a view would be cast to the
        // wrong type.
        this.raAll = (RadioGroup) bindings[6];
        this.rbMonth = (RadioButton) bindings[8];
        this.rbSeven = (RadioButton) bindings[7];
        this.rbSince = (RadioButton) bindings[10];
        this.rbThridMonth = (RadioButton) bindings[9];
        this.tvInterestDesc = (XTextView) bindings[1];
        this.tvInterestDesc.setTag(null);
        this.tvRight = (XTextView) bindings[4];
        this.tvRight.setTag(null);
        this.walletChart = (LineChartView) bindings[11];
        this.walletDetailFail = (TextView) bindings[14];
        this.walletDetailLaod = (ProgressBar) bindings[12];
        this.walletInterestRate = (XTextView) bindings[5];
        this.xWebView = (XWebView) bindings[13];
        setRootTag(root);
        // Schedules the first pass so the labels are set even before a bean is supplied.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind and is included in the mask 5 checked in executeBindings.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // True while a setter or invalidateAll has raised a bit that executeBindings has not
            // yet cleared.
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // The bean is cast without a check, so a variable of another type passed under this id
            // throws ClassCastException.
            case BR.productRateLineBean :

                setProductRateLineBean((ProductRateLineBean) variable);

                return true;
            case BR.view :
                // the "view" variable is accepted but not bound
                return true;
            default:
                // Unknown variable ids return false and change nothing.
                return false;
        }
    }

    public void setView(View.OnClickListener view) {
    }

    public View.OnClickListener getView() {
        return null;
    }

    public void setProductRateLineBean(ProductRateLineBean ProductRateLineBean) {
        this.mProductRateLineBean = ProductRateLineBean;
        synchronized (this) {
            // Bit 1 records that the bean changed.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.productRateLineBean);
        super.requestRebind();
    }

    public ProductRateLineBean getProductRateLineBean() {
        return this.mProductRateLineBean;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing the flags inside the lock means a bean set while this pass runs
            // raises fresh bits and triggers another pass.
            this.mDirtyFlags = 0;
        }
        String[] rateLineLabels = null;
        String rateLineInterestDesc = null;
        String rateLineLabels2 = null;
        String rateLineLabels1 = null;
        ProductRateLineBean rateLine = this.mProductRateLineBean;
        String rateLineLabels0 = null;
        // Mask 5 is bit 1 (bean set) plus bit 4 (invalidateAll); for example, the first pass has
        // flags 4, and 4 & 5 = 4, so the views are written.
        if ((dirtyFlags & 5) != 0) {
            // A null bean leaves interestDesc and labels null, so all four text views are cleared.
            if (rateLine != null) {
                rateLineInterestDesc = rateLine.interestDesc;
                rateLineLabels = rateLine.labels;
            }
            // getFromArray yields null for an index outside the array, so a labels array of length
            // 2 fills the left and middle labels and clears tvRight instead of throwing.
            if (rateLineLabels != null) {
                rateLineLabels0 = getFromArray(rateLineLabels, 0);
                rateLineLabels2 = getFromArray(rateLineLabels, 2);
                rateLineLabels1 = getFromArray(rateLineLabels, 1);
            }
        }
        if ((dirtyFlags & 5) != 0) {
            // Label 0 goes to the left view, label 1 to the middle view and label 2 to tvRight.
            TextViewBindingAdapter.setText(this.labelLeftView, rateLineLabels0);
            TextViewBindingAdapter.setText(this.labelMiddleView, rateLineLabels1);
            TextViewBindingAdapter.setText(this.tvInterestDesc, rateLineInterestDesc);
            TextViewBindingAdapter.setText(this.tvRight, rateLineLabels2);
        }
    }

    public static FragmentWalletHeader2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalletHeader2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_header2, root, attachToRoot, bindingComponent);
    }

    public static FragmentWalletHeader2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalletHeader2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_wallet_header2, null, false), bindingComponent);
    }

    public static FragmentWalletHeader2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWalletHeader2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; anything else, including a null
        // tag, falls through to the exception.
        if ("layout/fragment_wallet_header2_0".equals(view.getTag())) {
            return new FragmentWalletHeader2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
