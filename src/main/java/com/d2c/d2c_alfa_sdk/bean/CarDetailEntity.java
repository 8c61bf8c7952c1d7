/*
 * Parsed car details with getters only; nothing in the class writes a field, so each keeps its
 * default until filled from outside.
 */
package com.d2c.d2c_alfa_sdk.bean;

/**
 * Details of one car, also kept in DataRoute under "carInfo". authType is boxed, so it is null
 * when the answer has none.
 */
public class CarDetailEntity {

    private String din;
    private String vin;
    private String plateNumber;
    private String carType;
    private String carTypeImageUrl;
    private String modelCode;
    private String engineType;
    /**
     * Primitive, so a missing value reads as 0, the same as a sent 0.
     */
    private int availableStatus;
    private Integer authType;
    private String carOwnerName;
    private String authorizedPhone;
    private Reseller reseller;

    public String getDin() {
        return din;
    }

    public String getVin() {
        return vin;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarTypeImageUrl() {
        return carTypeImageUrl;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getEngineType() {
        return engineType;
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    /**
     * Unboxing a null result into an int throws NullPointerException, so check for null first.
     */
    public Integer getAuthType() {
        return authType;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public String getAuthorizedPhone() {
        return authorizedPhone;
    }

    /**
     * Null when the answer has no reseller block; check before reading its fields.
     */
    public Reseller getReseller() {
        return reseller;
    }

    /**
     * Static nested class, so a parser can build it without a CarDetailEntity instance.
     */
    public static class Reseller {

        private String resellerProvince;
        private String resellerCity;
        private String resellerName;

        public String getResellerProvince() {
            return resellerProvince;
        }

        public String getResellerCity() {
            return resellerCity;
        }

        public String getResellerName() {
            return resellerName;
        }
    }
}
