package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;

/**
 * Package data of a PCRF flow product, shown as given.
 */
public class PcrfFlowEntity implements Serializable {

    private String traffic;
    private String serviceLife;

    public String getTraffic() {
        return traffic;
    }

    public String getServiceLife() {
        return serviceLife;
    }
}
