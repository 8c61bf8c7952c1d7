/*
 * Carries one vehicle record: owner and phone, vehicle identifiers such as VIN, plate and engine
 * id, type codes, an insurance value and a nested ResellerBean. Every setter stores its argument
 * and returns this, so calls chain in one expression. Every String getter here and in ResellerBean
 * turns a null field into an empty string. The Integer, Object and ResellerBean getters return the
 * field as stored, so those can be null.
 */
package com.d2c.d2c_alfa_sdk.ui.user.response;

/**
 * Plain data holder with no validation: setters accept any value, including null, and nothing
 * checks that fields agree with each other.
 */
public class CertificationInfoResponse {

    /**
     * bindType : 1
     * ownerName : string
     * reseller : {"resellerProvince":"string","resellerCity":"string","resellerName":"string","resellerCode":"string"}
     * vehicleType : 0
     * vin : string
     * carNick : string
     * plateNumber : string
     * engineId : string
     * drivingLicenseRegTime : string
     * insuranceCompany : string
     * carOwnerName : string
     * carType : string
     * carTypeImageUrl : string
     */

    private String phone;
    /**
     * Boxed Integer, so an absent value stays null instead of becoming 0. getBindType passes that
     * null through, and unboxing it into an int would throw NullPointerException.
     */
    private Integer bindType;
    private String ownerName;
    /**
     * Nested reseller record. getReseller has no empty default, so callers must check for null
     * before reading the reseller's fields.
     */
    private ResellerBean reseller;
    /**
     * Boxed like bindType, with the same null pass-through in getVehicleType.
     */
    private Integer vehicleType;
    private String vin;
    private String carNick;
    private String plateNumber;
    private String engineId;
    private String drivingLicenseRegTime;
    /**
     * Typed Object although the doc comment above lists it as a string, so any value assigned is
     * kept unchanged and getInsuranceCompany gives no empty default.
     */
    private Object insuranceCompany;
    private String carOwnerName;
    private String carType;
    private String carTypeImageUrl;

    public String getPhone() {
        // Only the returned value is defaulted; the field itself stays null, so code that reads
        // the field directly still sees null.
        return phone == null ? "" : phone;
    }

    public CertificationInfoResponse setPhone(String phone) {
        this.phone = phone;
        // Returning this allows chaining: new
        // CertificationInfoResponse().setVin(v).setPlateNumber(p) yields one object with both
        // fields set.
        return this;
    }

    public String getOwnerName() {
        return ownerName == null ? "" : ownerName;
    }

    public CertificationInfoResponse setOwnerName(String ownerName) {
        this.ownerName = ownerName;
        return this;
    }

    public Integer getBindType() {
        return bindType;
    }

    public CertificationInfoResponse setBindType(Integer bindType) {
        this.bindType = bindType;
        return this;
    }

    public Integer getVehicleType() {
        return vehicleType;
    }

    public CertificationInfoResponse setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
        return this;
    }

    public String getVin() {
        return vin == null ? "" : vin;
    }

    public CertificationInfoResponse setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public String getCarNick() {
        return carNick == null ? "" : carNick;
    }

    public CertificationInfoResponse setCarNick(String carNick) {
        this.carNick = carNick;
        return this;
    }

    public String getPlateNumber() {
        return plateNumber == null ? "" : plateNumber;
    }

    public CertificationInfoResponse setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        return this;
    }

    public ResellerBean getReseller() {
        return reseller;
    }

    public CertificationInfoResponse setReseller(ResellerBean reseller) {
        this.reseller = reseller;
        return this;
    }

    public String getEngineId() {
        return engineId == null ? "" : engineId;
    }

    public CertificationInfoResponse setEngineId(String engineId) {
        this.engineId = engineId;
        return this;
    }

    public String getDrivingLicenseRegTime() {
        return drivingLicenseRegTime == null ? "" : drivingLicenseRegTime;
    }

    public CertificationInfoResponse setDrivingLicenseRegTime(String drivingLicenseRegTime) {
        this.drivingLicenseRegTime = drivingLicenseRegTime;
        return this;
    }

    public Object getInsuranceCompany() {
        return insuranceCompany;
    }

    public CertificationInfoResponse setInsuranceCompany(Object insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
        return this;
    }

    public String getCarOwnerName() {
        return carOwnerName == null ? "" : carOwnerName;
    }

    public CertificationInfoResponse setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
        return this;
    }

    public String getCarType() {
        return carType == null ? "" : carType;
    }

    public CertificationInfoResponse setCarType(String carType) {
        this.carType = carType;
        return this;
    }

    public String getCarTypeImageUrl() {
        return carTypeImageUrl == null ? "" : carTypeImageUrl;
    }

    public CertificationInfoResponse setCarTypeImageUrl(String carTypeImageUrl) {
        this.carTypeImageUrl = carTypeImageUrl;
        return this;
    }

    /**
     * Static nested, so it can be created without an outer instance. It uses the same chaining
     * setters and null-to-empty getters as the outer class.
     */
    public static class ResellerBean {
        /**
         * resellerProvince : string
         * resellerCity : string
         * resellerName : string
         * resellerCode : string
         */

        private String resellerProvince;
        private String resellerCity;
        private String resellerName;
        private String resellerCode;
        /**
         * resellerProCode and resellerCityCode are not listed in the doc comment above. They
         * behave like the other four fields, so an unset code reads as an empty string.
         */
        private String resellerProCode;
        private String resellerCityCode;

        public String getResellerProvince() {
            return resellerProvince == null ? "" : resellerProvince;
        }

        public ResellerBean setResellerProvince(String resellerProvince) {
            this.resellerProvince = resellerProvince;
            return this;
        }

        public String getResellerCity() {
            return resellerCity == null ? "" : resellerCity;
        }

        public ResellerBean setResellerCity(String resellerCity) {
            this.resellerCity = resellerCity;
            return this;
        }

        public String getResellerName() {
            return resellerName == null ? "" : resellerName;
        }

        public ResellerBean setResellerName(String resellerName) {
            this.resellerName = resellerName;
            return this;
        }

        public String getResellerCode() {
            return resellerCode == null ? "" : resellerCode;
        }

        public ResellerBean setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
            return this;
        }

        public String getResellerProCode() {
            return resellerProCode == null ? "" : resellerProCode;
        }

        public ResellerBean setResellerProCode(String resellerProCode) {
            this.resellerProCode = resellerProCode;
            return this;
        }

        public String getResellerCityCode() {
            return resellerCityCode == null ? "" : resellerCityCode;
        }

        public ResellerBean setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
            return this;
        }
    }
}
