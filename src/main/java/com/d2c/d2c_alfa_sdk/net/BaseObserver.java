/*
 * Adapts an RxJava Observer to two callbacks, sending each emitted item to success and an error to
 * error. Completion and the subscription Disposable are ignored, so this class cannot cancel the
 * stream.
 */
package com.d2c.d2c_alfa_sdk.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        success(t);
    }

    @Override
    public void onError(Throwable e) {
        error(e);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public abstract void success(T t);

    public abstract void error(Throwable e);

}
