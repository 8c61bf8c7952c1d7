package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * Numbers of a newly created order: the parent order, the order itself and the trade number
 * that payment refers to.
 */
public class CreateOrderResponse {
    private String parentNum;
    private String orderNum;
    private String outTradeNum;

    public String getParentNum() {
        return parentNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOutTradeNum() {
        return outTradeNum;
    }

    public void setOutTradeNum(String outTradeNum) {
        this.outTradeNum = outTradeNum;
    }
}
