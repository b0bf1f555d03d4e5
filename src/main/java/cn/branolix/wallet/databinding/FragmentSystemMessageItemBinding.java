/*
 * Binds a message row to a PersonMessage: a status image, a title whose visibility depends on the
 * message, a formatted time and a description. setPersonMessage stores the message, sets dirty bit
 * 0x2 and requests a rebind. executeBindings reads the message, picks the title's visibility
 * through two levels of branch bits, and writes all four views. mDirtyFlags is shared between the
 * setter and the binding pass and guarded by the instance lock.
 */
package cn.branolix.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.bean.PersonMessage;

public class FragmentSystemMessageItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every captured view carries a binding tag, so mapBindings needs no id map.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.ImageView ivRedPoint;
    private final android.widget.LinearLayout mboundView0;
    private final cn.branolix.wallet.view.XTextView mboundView2;
    private final cn.branolix.wallet.view.XTextView mboundView3;
    private final cn.branolix.wallet.view.XTextView mboundView4;
    // variables
    private PersonMessage mPersonMessage;

    // 0x2: personMessage changed, 0x4: invalidate all, 0x8/0x10 and 0x20/0x40: visibility branches
    private long mDirtyFlags = -1;
    public FragmentSystemMessageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Allocates 5 slots: the root at 0, the status image at 1 and the three text views at 2 to
        // 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivRedPoint = (android.widget.ImageView) bindings[1];
        // Clearing each binding tag after capture frees the view's tag.
        this.ivRedPoint.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView2 = (cn.branolix.wallet.view.XTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.branolix.wallet.view.XTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (cn.branolix.wallet.view.XTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first pass writes all four views even without a
        // message.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone lies inside the 0x6 mask, so invalidation refreshes the same views a
                // new message would.
                mDirtyFlags = 0x4L;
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
        switch (variableId) {
            // Only personMessage is stored, and the cast throws on any other type; unknown ids
            // return false.
            case BR.personMessage :
                setPersonMessage((PersonMessage) variable);
                break;
            case BR.view :
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setView(android.view.View.OnClickListener view) {
    }
    public android.view.View.OnClickListener getView() {
    return null;
    }
    public void setPersonMessage(PersonMessage PersonMessage) {
        this.mPersonMessage = PersonMessage;
        synchronized(this) {
            // Only the dirty bit is guarded; the field assignment above happens outside the lock.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.personMessage);
        super.requestRebind();
    }
    public PersonMessage getPersonMessage() {
        return mPersonMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever arrives.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a setter running meanwhile marks the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean personMessageIspersonMessage = false;
        int personMessageStatusRes = 0;
        java.lang.String personMessageFormatTime = null;
        java.lang.String personMessageDescDisplay = null;
        int personMessageIspersonMessageGONEVISIBLE = 0;
        boolean personMessageIspersonMessageNull = false;
        java.lang.String personMessageTitle = null;

        cn.branolix.wallet.bean.PersonMessage personMessage = mPersonMessage;
        // 0x6 covers both a new message (0x2) and invalidateAll (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
                    if (personMessage != null) {
                        // With a null message these keep their defaults: false, resource 0 and
                        // null strings.
                        personMessageIspersonMessage = personMessage.ispersonMessage;
                        personMessageStatusRes = personMessage.statusRes();
                        personMessageFormatTime = personMessage.formatTime();
                        personMessageDescDisplay = personMessage.descDisplay();
                        personMessageTitle = personMessage.title;
                    }
                    personMessageIspersonMessageNull = (personMessage) == (null);
            if((dirtyFlags & 0x6L) != 0) {
                // A present message sets 0x8, which unlocks the per-message visibility choice
                // below; a null one sets 0x10 and skips it.
                if(personMessageIspersonMessageNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Runs only when a message is present: ispersonMessage true gives GONE, false gives
        // VISIBLE.
        if ((dirtyFlags & 0x8L) != 0) {
                    if(personMessageIspersonMessage) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
            if(personMessageIspersonMessage)
                personMessageIspersonMessageGONEVISIBLE = android.view.View.GONE;
            else
                personMessageIspersonMessageGONEVISIBLE = android.view.View.VISIBLE;
        }
        // the title is hidden when there is no message or it is a personal message
        if ((dirtyFlags & 0x6L) != 0) {
            // Needed because the visibility default 0 equals View.VISIBLE; without this step a
            // null message would leave the title shown.
            if(personMessageIspersonMessageNull) {
                personMessageIspersonMessageGONEVISIBLE = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The status resource goes through setImageLoadURL; with a null message it receives 0.
            cn.branolix.wallet.adapter.base.AppAttributeBindingAdapter.setImageLoadURL(this.ivRedPoint, personMessageStatusRes);
            // Visibility and text are both set on each refresh, so a reused row never keeps the
            // previous message's state.
            this.mboundView2.setVisibility(personMessageIspersonMessageGONEVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, personMessageTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, personMessageFormatTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, personMessageDescDisplay);
        }
    }
    public static FragmentSystemMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the fragment_system_message_item layout and returns its binding, attaching only
        // if asked.
        return DataBindingUtil.<FragmentSystemMessageItemBinding>inflate(inflater, cn.branolix.wallet.R.layout.fragment_system_message_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentSystemMessageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemMessageItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root tag through bind.
        return bind(inflater.inflate(cn.branolix.wallet.R.layout.fragment_system_message_item, null, false), bindingComponent);
    }
    public static FragmentSystemMessageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSystemMessageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view other than this layout's root fails here with its actual tag in the message.
        if (!"layout/fragment_system_message_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSystemMessageItemBinding(bindingComponent, view);
    }
}
