/*
 * Binds one ticket row's views to a TicketDetailBean. The constructor captures the inflated views
 * into fields and marks everything dirty. setTickectbean stores the bean, ORs in a dirty bit and
 * requests a rebind. executeBindings later reads the bean and writes nine strings into the text
 * views through AppAttributeBindingAdapter.setTextEx. mDirtyFlags is the only state shared between
 * the setter and the binding pass, and it is read and written under the instance lock; the static
 * inflate and bind methods are the entry points, and bind accepts only a root whose tag names this
 * layout.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.TicketDetailBean;

public class FragmentMineTicketItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the three views that have ids but no binding tags in slots 10 to 12 of the array
     * mapBindings fills; slots 0 to 9 are found by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.re_backgoud, 10);
        sViewsWithIds.put(R.id.selectedImg, 11);
        sViewsWithIds.put(R.id.right_image, 12);
    }
    // views
    public final android.widget.RelativeLayout reBackgoud;
    public final android.widget.ImageView rightImage;
    public final android.widget.ImageView selectedImg;
    public final cn.branolix.wallet.view.XTextView tvRate;
    private final android.widget.LinearLayout mboundView0;
    private final cn.branolix.wallet.view.XTextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final cn.branolix.wallet.view.XTextView mboundView4;
    private final cn.branolix.wallet.view.XTextView mboundView5;
    private final cn.branolix.wallet.view.XTextView mboundView6;
    private final cn.branolix.wallet.view.XTextView mboundView7;
    private final cn.branolix.wallet.view.XTextView mboundView8;
    private final cn.branolix.wallet.view.XTextView mboundView9;
    // variables
    private TicketDetailBean mTickectbean;

    // 0x1: tickectbean changed, 0x2: invalidate all, 0x4/0x8: amount/rate branch
    private long mDirtyFlags = -1;
    public FragmentMineTicketItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Allocates 13 slots, one per view index 0 to 12; each cast below relies on its slot
        // holding the view type the layout declares there, otherwise a ClassCastException is
        // thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView2 = (cn.branolix.wallet.view.XTextView) bindings[2];
        // Clearing the binding tag once the view is captured frees the view's tag; the same step
        // repeats for each tagged view.
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (cn.branolix.wallet.view.XTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (cn.branolix.wallet.view.XTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (cn.branolix.wallet.view.XTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (cn.branolix.wallet.view.XTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (cn.branolix.wallet.view.XTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (cn.branolix.wallet.view.XTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.reBackgoud = (android.widget.RelativeLayout) bindings[10];
        // The id map puts selectedImg at 11 and rightImage at 12, so these two assignments read
        // their slots out of index order.
        this.rightImage = (android.widget.ImageView) bindings[12];
        this.selectedImg = (android.widget.ImageView) bindings[11];
        this.tvRate = (cn.branolix.wallet.view.XTextView) bindings[1];
        this.tvRate.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass writes every text
        // view even if no bean is ever set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped; 0x2 alone still passes
                // the 0x3 mask in executeBindings, and a full pass covers what the bean bit would
                // have done.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here, so several calls before the next
        // pass collapse into one.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only the tickectbean id is accepted, and the cast throws if the object is not a
            // TicketDetailBean; any other id leaves the binding unchanged and returns false.
            case BR.tickectbean :
                setTickectbean((TicketDetailBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTickectbean(TicketDetailBean Tickectbean) {
        // The field is written outside the lock; only the dirty bits are guarded.
        this.mTickectbean = Tickectbean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tickectbean);
        super.requestRebind();
    }
    public TicketDetailBean getTickectbean() {
        return mTickectbean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observable fields, so no field change ever reaches this
        // method and false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tickectbeanGetEndTime = null;
        java.lang.String tickectbeanGetProductTime = null;
        int tickectbeanType = 0;
        java.lang.String tickectbeanFromAmountLowerLimit = null;
        java.lang.String tickectbeanFromTitleType = null;
        boolean tickectbeanTypeEqualsTI = false;
        java.lang.String tickectbeanRateStringValueOf = null;
        java.lang.String tickectbeanGetTag = null;
        java.lang.String tickectbeanProductStartTime = null;
        java.lang.String tickectbeanGetUnit = null;
        double tickectbeanRate = 0.0;
        double tickectbeanAmount = 0.0;
        java.lang.String tickectbeanValue = null;
        java.lang.String tickectbeanTitle = null;
        java.lang.String tickectbeanProductAmountStringValueOf = null;

        cn.branolix.wallet.bean.TicketDetailBean tickectbean = mTickectbean;
        // 0x3 covers both a new bean and a full invalidation, so either one refreshes every view.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (tickectbean != null) {
                        tickectbeanGetEndTime = tickectbean.getEndTime();
                        tickectbeanGetProductTime = tickectbean.getProductTime();
                        tickectbeanType = tickectbean.type;
                        tickectbeanFromAmountLowerLimit = tickectbean.fromAmountLowerLimit();
                        tickectbeanFromTitleType = tickectbean.fromTitleType();
                        tickectbeanGetTag = tickectbean.getTag();
                        tickectbeanProductStartTime = tickectbean.getStartTime();
                        tickectbeanTitle = tickectbean.title;
                    }
                    if (tickectbean != null) {
                        // The unit text is chosen by the bean from the type read above.
                        tickectbeanGetUnit = tickectbean.getUnit((tickectbeanType));
                    }
                    // type 1 shows the rate, any other type the amount as an integer
                    tickectbeanTypeEqualsTI = ((tickectbeanType) == 1);
            if((dirtyFlags & 0x3L) != 0) {
                // Records the needed branch as 0x8 or 0x4 so only one of the rate and amount
                // strings is built; with a null bean the type stays 0, the amount branch is taken
                // and tvRate shows "0".
                if(tickectbeanTypeEqualsTI) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                    if (tickectbean != null) {
                        tickectbeanRate = tickectbean.rate;
                    }
                    // String.valueOf on a double keeps the fraction: rate 5.5 gives "5.5" and rate
                    // 5 gives "5.0".
                    tickectbeanRateStringValueOf = java.lang.String.valueOf((tickectbeanRate));
        }
        if ((dirtyFlags & 0x4L) != 0) {
                    if (tickectbean != null) {
                        tickectbeanAmount = tickectbean.amount;
                    }
                    // The int cast truncates toward zero: amount 1999.9 gives "1999" and -0.5
                    // gives "0".
                    tickectbeanProductAmountStringValueOf = java.lang.String.valueOf(((int)(tickectbeanAmount)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both branches share the 0x3 trigger, so whenever the views are refreshed tvRate
            // receives exactly one of the two strings.
            if(tickectbeanTypeEqualsTI) {
                tickectbeanValue = tickectbeanRateStringValueOf;
            }
            else {
                tickectbeanValue = tickectbeanProductAmountStringValueOf;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean every argument here is null, so setTextEx must cope with null text.
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.mboundView2, tickectbeanGetUnit);
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.mboundView3, tickectbeanFromTitleType);
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.mboundView4, tickectbeanTitle);
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.mboundView5, tickectbeanFromAmountLowerLimit);
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.mboundView6, tickectbeanGetProductTime);
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.mboundView7, tickectbeanGetTag);
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.mboundView8, tickectbeanProductStartTime);
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.mboundView9, tickectbeanGetEndTime);
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setTextEx(this.tvRate, tickectbeanValue);
        }
    }
    public static FragmentMineTicketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineTicketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the fragment_mine_ticket_item layout and returns its binding, optionally
        // attaching the root to the given parent.
        return DataBindingUtil.<FragmentMineTicketItemBinding>inflate(inflater, cn.branolix.wallet.R.layout.fragment_mine_ticket_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentMineTicketItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineTicketItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then routes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(cn.branolix.wallet.R.layout.fragment_mine_ticket_item, null, false), bindingComponent);
    }
    public static FragmentMineTicketItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineTicketItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag; any other view fails fast instead of
        // being cast slot by slot.
        if (!"layout/fragment_mine_ticket_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineTicketItemBinding(bindingComponent, view);
    }
}
