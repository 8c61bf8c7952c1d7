/*
 * Holds the fields of one create-order call, all as strings with no checks of their own; each
 * field stays null until its setter runs.
 */
package com.d2c.d2c_alfa_sdk.ui.home.request;

/**
 * Body of the create-order call for one goods item. payChannel stays null, and so is left
 * out of the JSON, unless the screen sets it.
 */
public class CreateOrderRequest {
    private String vin;
    private String goodId;
    private String type;
    private String chName;
    private String enName;
    /**
     * The price is text and is passed through unchanged; anything that computes with it must parse
     * it first and handle a NumberFormatException for text that is not a number.
     */
    private String price;
    private String payChannel;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayChannel() {
        return payChannel;
    }

    /**
     * Passing null restores the unset state, the same as never calling this setter.
     */
    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
