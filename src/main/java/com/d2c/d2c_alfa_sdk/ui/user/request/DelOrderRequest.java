package com.d2c.d2c_alfa_sdk.ui.user.request;

/**
 * Names the order to delete by its order number.
 */
public class DelOrderRequest {
    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
