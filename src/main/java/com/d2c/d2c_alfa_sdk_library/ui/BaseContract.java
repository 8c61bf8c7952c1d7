/*
 * Contracts for the MVP base: views return their hosting BaseActivity.
 */
package com.d2c.d2c_alfa_sdk_library.ui;

public interface BaseContract {

    interface BaseView{
        public BaseActivity getCurrentContext();

    }

    interface BasePresenter<T>{

    }
}
