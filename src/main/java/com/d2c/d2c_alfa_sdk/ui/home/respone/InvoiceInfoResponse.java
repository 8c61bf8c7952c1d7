package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * Invoice details of an order or of the car owner. invoiceHeaderType is a number in text;
 * invoiceAmount is in hundredths of a yuan, as text.
 */
public class InvoiceInfoResponse {
    private String invoiceHeaderType;
    private String invoiceHeader;
    private String taxpayerId;
    private String invoiceAmount;
    private String email;

    public String getInvoiceHeaderType() {
        return invoiceHeaderType;
    }

    public void setInvoiceHeaderType(String invoiceHeaderType) {
        this.invoiceHeaderType = invoiceHeaderType;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
