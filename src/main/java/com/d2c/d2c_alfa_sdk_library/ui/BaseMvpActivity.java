/*
 * Creates the presenter through bindPresenter before BaseActivity.onCreate, so initConfig,
 * initView and initData can already use mPresenter.
 */
package com.d2c.d2c_alfa_sdk_library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 支持MVP的基础Activity
 * @param <T>
 */
public abstract class BaseMvpActivity<T extends BaseContract.BasePresenter> extends BaseActivity {

    //公用的Presenter
    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        mPresenter = bindPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract T bindPresenter();
}
