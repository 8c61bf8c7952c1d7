package com.d2c.d2c_alfa_sdk.ui.user.response;

import com.d2c.d2c_alfa_sdk.bean.MyProductBean;

import java.util.List;

/**
 * The products (cars with their data packages) the user has bought.
 */
public class MyProductResponse {
    private List<MyProductBean> list;

    public List<MyProductBean> getList() {
        return list;
    }

    public void setList(List<MyProductBean> list) {
        this.list = list;
    }
}
