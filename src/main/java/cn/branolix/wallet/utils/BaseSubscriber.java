package cn.branolix.wallet.utils;

import rx.Subscriber;

/**
 * Subscriber with empty callbacks; subclasses override only what they need. Errors are printed
 * instead of being thrown as OnErrorNotImplementedException.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }
}
