/*
 * RxJava 2 observer base that hands each emitted item to success and a stream error to error, so
 * subclasses implement only those two; subscription and completion do nothing.
 */
package com.d2c.d2c_alfa_sdk_library.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(final Disposable d) {

    }

    @Override
    public void onNext(final T t) {
        success(t);
    }

    @Override
    public void onError(final Throwable e) {
        error(e);
    }

    @Override
    public void onComplete() {

    }

    public abstract void success(T t);

    public abstract void error(Throwable e);
}
