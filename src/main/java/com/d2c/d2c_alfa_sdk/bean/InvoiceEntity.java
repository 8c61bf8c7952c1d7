package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;

/**
 * Invoice block of a payment or invoice request. Serializable because PayOrderRequest is.
 */
public class InvoiceEntity implements Serializable {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
