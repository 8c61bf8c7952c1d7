/*
 * Serializable holder for a payment order: nine string fields plus an InvoiceEntity, each with a
 * plain getter and setter and no null or format checks.
 */
package com.d2c.d2c_alfa_sdk.ui.home.request;

import com.d2c.d2c_alfa_sdk.bean.InvoiceEntity;

import java.io.Serializable;

/**
 * Java serialization covers the invoice too, so writing a request with a non-null invoice throws
 * NotSerializableException unless InvoiceEntity is itself serializable.
 */
public class PayOrderRequest implements Serializable {

    private String parentNum;
    private String subject;
    private String orderNum;
    private String outTradeNum;
    /**
     * price is kept as a string, so its value passes through exactly as written, with no parsing
     * or rounding here.
     */
    private String price;
    private String payType;
    private String goodsType;
    private String invoiceFlag;
    private String vin;
    /**
     * setInvoice keeps a reference to the caller's object, so later changes to that InvoiceEntity
     * show up in this request.
     */
    private InvoiceEntity invoice;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }


    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public InvoiceEntity getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceEntity invoice) {
        this.invoice = invoice;
    }
}
