/*
 * Describes one order as a flat set of identifiers, status codes, amounts and times, plus an
 * optional product bean. The status fields are text codes, so they must be compared with equals
 * against strings such as "1", not with ==. An unknown code matches none of the listed cases.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import com.d2c.d2c_alfa_sdk.bean.ProductInfoBean;

import java.io.Serializable;

/**
 * One order with its state. payFee is in hundredths of a yuan, as text; createTime and payTime
 * are epoch milliseconds. orderStatus is "1" awaiting payment, "2" done, "3" cancelled, "6"/"7"
 * closed states; invoiceStatus "1"/"2" applied, "3" not issued. Serializable because screens
 * hand it on in a Bundle.
 */
public class OrderInfoResponse implements Serializable {
    /**
     * Three order numbers are kept side by side; nothing here links them or checks them against
     * each other.
     */
    private String parentNo;
    private String orderNo;
    private String outTradeNo;
    private String vin;
    private String productName;
    private String productType;
    private String orderType;
    /**
     * Both status codes are plain strings; with a null status, status.equals("1") throws, while
     * "1".equals(status) just returns false.
     */
    private String orderStatus;
    private String invoiceStatus;
    /**
     * Hundredths of a yuan as text: "1250" parses to 1250, which divided by 100.0 shows as 12.50.
     * Integer division by 100 would drop the .50.
     */
    private String payFee;
    private long createTime;
    /**
     * Unset times read 0, which formats as the epoch start date.
     */
    private long payTime;
    private String email;
    /**
     * Both flags read false when not set.
     */
    private boolean needInvoice;
    private boolean pcrf;
    /**
     * Writing this order with productInfo set succeeds only if ProductInfoBean is itself
     * Serializable; a null productInfo is written as null.
     */
    private ProductInfoBean productInfo;

    public String getParentNo() {
        return parentNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public boolean isPcrf() {
        return pcrf;
    }

    public void setPcrf(boolean pcrf) {
        this.pcrf = pcrf;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfoBean productInfo) {
        this.productInfo = productInfo;
    }
}
