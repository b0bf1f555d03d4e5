package cn.branolix.wallet.adapter.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.adapter.BaseInjectAdapter;

/**
 * List adapter whose rows are data-bound layouts: each row inflates defaultLayoutResId() once,
 * and on every bind its item goes into the variable bindingVariableID().
 */
public abstract class StoneBaseBindingAdapter<T, B extends ViewDataBinding> extends BaseInjectAdapter<T> {

    /**
     * Row layout; an adapter that only carries headers and footers has no rows and keeps 0.
     */
    @Override
    protected int defaultLayoutResId() {
        return 0;
    }

    /**
     * BR id of the row layout's item variable.
     */
    protected abstract int bindingVariableID();

    /**
     * Adjusts a row after its item is set, for what the layout does not bind itself.
     */
    public void configViews(B binding, T data) {
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        B binding = convertView == null
                ? DataBindingUtil.<B>inflate(LayoutInflater.from(parent.getContext()), defaultLayoutResId(), parent, false)
                : DataBindingUtil.<B>getBinding(convertView);
        T item = getItem(position);
        binding.setVariable(bindingVariableID(), item);
        configViews(binding, item);
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
