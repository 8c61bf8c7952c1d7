package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;

/**
 * Package data of a non-PCRF flow product. serviceLifeUnit is 0 day, 1 month, 2 year.
 */
public class NoPcrfFlowEntity implements Serializable {

    private String traffic;
    private String unit;
    private String serviceLife;
    private String serviceLifeUnit;

    public String getTraffic() {
        return traffic;
    }

    public String getUnit() {
        return unit;
    }

    public String getServiceLife() {
        return serviceLife;
    }

    public String getServiceLifeUnit() {
        return serviceLifeUnit;
    }
}
