/*
 * Carries one message's content: order fields (number, status, price, product, order and pay
 * times), vehicle fields (vin, din, plate, car type and its image URL, reporting time), a title,
 * text, an int type and a nested FlowParams with percentage and remaining usage. Fields are
 * declared among the accessors rather than at the top. Only title and text are turned into empty
 * strings when written; orderNo is turned into one only when read.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class MsgContentEntity {

    /**
     * orderStatus, totalPrice and productName have plain accessors that return null when unset,
     * unlike title and text.
     */
    private String orderNo, title, text, orderStatus,totalPrice,productName;


    /**
     * Returns null until setParams is called; nothing here creates a FlowParams on demand.
     */
    public FlowParams getParams() {
        return params;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Primitive long, so an unset time reads as 0 rather than null and cannot be told apart from a
     * stored 0.
     */
    public long getPlaceOrderTime() {
        return placeOrderTime;
    }

    public void setPlaceOrderTime(long placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    private long placeOrderTime;

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    private long payTime;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setParams(FlowParams params) {
        this.params = params;
    }

    private FlowParams params;

    /**
     * An inner, non-static class, so creating one needs an enclosing instance, as in entity.new
     * FlowParams(). Both of its values are text.
     */
    public class FlowParams{
        private String percentage;
        private String remainUsage;
        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getRemainUsage() {
            return remainUsage;
        }

        public void setRemainUsage(String remainUsage) {
            this.remainUsage = remainUsage;
        }
    }
    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    /**
     * Returns this, so one more call can follow on the same object, e.g.
     * e.setOrderNo("A1").setTitle("t"). A null argument is stored as null, and only getOrderNo
     * turns it into the empty string.
     */
    public MsgContentEntity setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * After setTitle(null), both the field and getTitle() hold the empty string.
     */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * A bare int with no constants defined in this class; it is 0 on a new instance.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    private String vin, din;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Like the order times, a primitive long that reads as 0 until set.
     */
    public long getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(long reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeImageUrl() {
        return carTypeImageUrl;
    }

    public void setCarTypeImageUrl(String carTypeImageUrl) {
        this.carTypeImageUrl = carTypeImageUrl;
    }

    private String plateNumber;
    private long reportingTime;


    private String carType, carTypeImageUrl;
}
