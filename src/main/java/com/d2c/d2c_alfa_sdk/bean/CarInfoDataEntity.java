package com.d2c.d2c_alfa_sdk.bean;

/**
 * Car looked up by vin. Its din and vin are stored in DataRoute and its engine type in
 * ReportConstant.ENGINE_TYPE.
 */
public class CarInfoDataEntity {

    private String din;
    private String vin;
    private String engineType;

    public String getDin() {
        return din;
    }

    public String getVin() {
        return vin;
    }

    public String getEngineType() {
        return engineType;
    }
}
