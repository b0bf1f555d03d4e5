/*
 * Binds the personal header's three text views to an AccountInfoBean. setAccountInfoBean stores
 * the bean, sets dirty bit 0x1 and requests a rebind. executeBindings then runs the username, card
 * number and real name through UIUtils helpers and sets the results as text with
 * TextViewBindingAdapter. The avatar, its layout, the gesture password check box and the card list
 * are exposed as public fields and are not written here; mDirtyFlags is shared between the setter
 * and the binding pass and guarded by the instance lock.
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
import cn.branolix.wallet.bean.AccountInfoBean;

public class FragmentPersonalHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives the four views without binding tags slots 4 to 7; slots 0 to 3 come from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.personal_avatar_layout, 4);
        sViewsWithIds.put(R.id.personal_avatar, 5);
        sViewsWithIds.put(R.id.personal_gesture_pwd, 6);
        sViewsWithIds.put(R.id.personal_card_list, 7);
    }
    // views
    public final cn.branolix.wallet.view.XImageView personalAvatar;
    public final android.widget.LinearLayout personalAvatarLayout;
    public final cn.branolix.wallet.view.SmoothScrollView personalCardList;
    public final android.widget.CheckBox personalGesturePwd;
    private final android.widget.LinearLayout mboundView0;
    private final cn.branolix.wallet.view.XTextView mboundView1;
    private final cn.branolix.wallet.view.XTextView mboundView2;
    private final cn.branolix.wallet.view.XTextView mboundView3;
    // variables
    private AccountInfoBean mAccountInfoBean;

    // 0x1: accountInfoBean changed, 0x2: invalidate all
    private long mDirtyFlags = -1;
    public FragmentPersonalHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Allocates 8 slots, one per view index 0 to 7; each cast relies on the layout placing
        // that view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (cn.branolix.wallet.view.XTextView) bindings[1];
        // Clearing the binding tag after capture frees the view's tag for other use.
        this.mboundView1.setTag(null);
        this.mboundView2 = (cn.branolix.wallet.view.XTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.branolix.wallet.view.XTextView) bindings[3];
        this.mboundView3.setTag(null);
        // The avatar sits in slot 5 and its layout in slot 4, matching the id map rather than
        // field order.
        this.personalAvatar = (cn.branolix.wallet.view.XImageView) bindings[5];
        this.personalAvatarLayout = (android.widget.LinearLayout) bindings[4];
        this.personalCardList = (cn.branolix.wallet.view.SmoothScrollView) bindings[7];
        this.personalGesturePwd = (android.widget.CheckBox) bindings[6];
        setRootTag(root);
        // Marks everything dirty after all fields are set, so the first pass fills the three text
        // views even with no bean.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing, which still passes the 0x3 mask and so refreshes
                // everything.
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
        switch (variableId) {
            // Only accountInfoBean is accepted, and the cast throws on any other type; other ids
            // return false and change nothing.
            case BR.accountInfoBean :
                setAccountInfoBean((AccountInfoBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAccountInfoBean(AccountInfoBean AccountInfoBean) {
        // Only the dirty bit is written under the lock; the field itself is not.
        this.mAccountInfoBean = AccountInfoBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.accountInfoBean);
        super.requestRebind();
    }
    public AccountInfoBean getAccountInfoBean() {
        return mAccountInfoBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a setter that runs during this pass mark the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountInfoBeanGetProguardPhone = null;
        java.lang.String accountInfoBeanUsername = null;
        java.lang.String accountInfoBeanCardNo = null;
        java.lang.String accountInfoBeanRealName = null;
        java.lang.String accountInfoBeanGetProguardCard = null;
        java.lang.String accountInfoBeanGetProguardName = null;

        cn.branolix.wallet.bean.AccountInfoBean accountInfoBean = mAccountInfoBean;
        // Either a new bean (0x1) or invalidateAll (0x2) triggers the full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (accountInfoBean != null) {
                        // Fields are read directly; with a null bean all three stay null and each
                        // UIUtils helper below receives null.
                        accountInfoBeanUsername = accountInfoBean.username;
                        accountInfoBeanCardNo = accountInfoBean.cardNo;
                        accountInfoBeanRealName = accountInfoBean.realName;
                    }
                    // masked versions of phone, card number and real name for display
                    accountInfoBeanGetProguardPhone = cn.branolix.wallet.utils.UIUtils.getProguardPhone((accountInfoBeanUsername));
                    accountInfoBeanGetProguardCard = cn.branolix.wallet.utils.UIUtils.getProguardCard((accountInfoBeanCardNo));
                    accountInfoBeanGetProguardName = cn.branolix.wallet.utils.UIUtils.getProguardName((accountInfoBeanRealName));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Phone goes to view 1, name to view 2 and card to view 3, so the call order follows
            // view index, not the order the values were computed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, accountInfoBeanGetProguardPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, accountInfoBeanGetProguardName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, accountInfoBeanGetProguardCard);
        }
    }
    public static FragmentPersonalHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPersonalHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the fragment_personal_header layout and returns its binding, attaching to the
        // parent only if asked.
        return DataBindingUtil.<FragmentPersonalHeaderBinding>inflate(inflater, cn.branolix.wallet.R.layout.fragment_personal_header, root, attachToRoot, bindingComponent);
    }
    public static FragmentPersonalHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPersonalHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked before any
        // cast.
        return bind(inflater.inflate(cn.branolix.wallet.R.layout.fragment_personal_header, null, false), bindingComponent);
    }
    public static FragmentPersonalHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPersonalHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view raises a RuntimeException
        // that reports the tag found.
        if (!"layout/fragment_personal_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPersonalHeaderBinding(bindingComponent, view);
    }
}
