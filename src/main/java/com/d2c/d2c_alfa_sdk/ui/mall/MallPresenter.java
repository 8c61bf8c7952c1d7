/*
 * Presenter that only keeps the view passed to its constructor.
 */
package com.d2c.d2c_alfa_sdk.ui.mall;

public class MallPresenter implements MallContract.presenter {
    MallContract.view mView;

    public MallPresenter(MallContract.view view) {
        this.mView = view;
    }
}
