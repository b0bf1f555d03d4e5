package cn.branolix.wallet.ui.fragment.base;

import android.os.Bundle;

import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.presenter.BasePresenter;

/**
 * Fragment that hands its data work to a presenter. The presenter is created in onCreate, before
 * onInitView runs, and its tasks are cancelled when the fragment is destroyed.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.cancelTask();
            mvpPresenter.detachView();
        }
    }
}
