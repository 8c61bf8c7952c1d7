package com.d2c.d2c_alfa_sdk.bean;

/**
 * Remote-operation payload of a pushed message. It is parsed by fastjson, which fills it
 * through the setter.
 */
public class RoMessageBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
