package com.d2c.d2c_alfa_sdk.ui.home.respone;

import java.io.Serializable;

/**
 * Answer to a pay call: the page to open for paying and the order numbers it belongs to.
 * Serializable because it is handed to the pay browser screen in a Bundle.
 */
public class PayOrderResponse implements Serializable {
    private String payUrl;
    private String parentNum;
    private String orderNum;
    private String outTradeNum;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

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
