/*
 * Serializable page of orders holding a total count and a MyOrderBean list, reached through
 * getTotal/setTotal and getList/setList, whose names differ from the fields.
 */
package com.d2c.d2c_alfa_sdk.ui.user.response;

import com.d2c.d2c_alfa_sdk.bean.MyOrderBean;

import java.io.Serializable;
import java.util.List;

public class MyOrderListResponse implements Serializable {
    private int totalCount;
    private List<MyOrderBean> dataList;
    public int getTotal() {
        return totalCount;
    }
    public void setTotal(int total) {
        this.totalCount = total;
    }
    /**
     * Returns the stored list itself, which is null until setList is called.
     */
    public List<MyOrderBean> getList() {
        return dataList;
    }
    public void setList(List<MyOrderBean> list) {
        this.dataList = list;
    }
}
