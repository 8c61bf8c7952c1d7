package com.d2c.d2c_alfa_sdk.ui.home.request;

import com.d2c.d2c_alfa_sdk.bean.InvoiceEntity;

/**
 * Body of the invoice call for a paid order: the order numbers, the vin, the price as the
 * raw total string, and the invoice details (the email).
 */
public class InvoiceRequest {
    private String parentNum;
    private String outTradeNum;
    private String vin;
    private String price;
    private InvoiceEntity invoice;

    public String getParentNum() {
        return parentNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public String getOutTradeNum() {
        return outTradeNum;
    }

    public void setOutTradeNum(String outTradeNum) {
        this.outTradeNum = outTradeNum;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public InvoiceEntity getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceEntity invoice) {
        this.invoice = invoice;
    }
}
