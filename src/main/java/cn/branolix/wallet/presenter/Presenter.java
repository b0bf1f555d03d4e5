/*
 * Contract for binding a view to a presenter and releasing it.
 */
package cn.branolix.wallet.presenter;

public interface Presenter<V> {

    void attachView(V mvpView);

    void detachView();

}
