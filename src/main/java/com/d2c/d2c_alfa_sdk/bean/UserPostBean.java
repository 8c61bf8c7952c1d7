/*
 * Holds a user's profile as mutable fields with getters and setters, plus an inner CarInfo for one
 * vehicle and an inner Reseller that a CarInfo can point to. No setter validates its input: each
 * one stores its argument and each getter hands the value back. Outer-class and Reseller getters
 * return strings exactly as stored, including null, while every CarInfo String getter turns null
 * into an empty string. CarInfo setters return the same CarInfo so calls can be chained, and all
 * other setters return void. Both inner classes are non-static, so each instance needs an
 * enclosing UserPostBean.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class UserPostBean {
    private String iconUrl;
    private String nick;
    private String name;
    private String emergencyContactPerson;
    private String emergencyContactNumber;
    private String userPhone;
    private String userNation;
    /**
     * Primitive field, so it reads 0 until setScore is called; a 0 from getScore cannot be told
     * apart from a score that was never set.
     */
    private int score;
    /**
     * The three bind flags default to false, and their getters use the get prefix (getWxBind,
     * getQqBind, getAppleBind) rather than is.
     */
    private boolean wxBind;
    private boolean qqBind;
    private boolean appleBind;
    private String iovBackupPhone;
    private String iovMailAddress;
    /**
     * Like the bind flags, idNumExist and hasSetPwd read false when never set, so "unset" and
     * "explicitly false" look the same.
     */
    private boolean idNumExist;
    private boolean hasSetPwd;
    private String iovCurrentVehicle;
    private String email;
    /**
     * These four counters are kept as Strings, not numbers, and are returned unchanged, so callers
     * parsing them must handle null and non-numeric text.
     */
    private String follow;
    private String fans;
    private String release;
    private String collection;
    private String location;
    private String birthday;
    private String sex;

    /**
     * Stores the argument as-is, null included; unlike CarInfo, the outer-class getters apply no
     * null-to-empty rule, so getIconUrl returns null until this is called.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return this.nick;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setEmergencyContactPerson(String emergencyContactPerson) {
        this.emergencyContactPerson = emergencyContactPerson;
    }

    public String getEmergencyContactPerson() {
        return this.emergencyContactPerson;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getEmergencyContactNumber() {
        return this.emergencyContactNumber;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public void setUserNation(String userNation) {
        this.userNation = userNation;
    }

    public String getUserNation() {
        return this.userNation;
    }

    /**
     * Accepts any int, negative values included; nothing here bounds the score.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return this.score;
    }

    public void setWxBind(boolean wxBind) {
        this.wxBind = wxBind;
    }

    public boolean getWxBind() {
        return this.wxBind;
    }

    public void setQqBind(boolean qqBind) {
        this.qqBind = qqBind;
    }

    public boolean getQqBind() {
        return this.qqBind;
    }

    public void setAppleBind(boolean appleBind) {
        this.appleBind = appleBind;
    }

    public boolean getAppleBind() {
        return this.appleBind;
    }

    public void setIovBackupPhone(String iovBackupPhone) {
        this.iovBackupPhone = iovBackupPhone;
    }

    public String getIovBackupPhone() {
        return this.iovBackupPhone;
    }

    public void setIovMailAddress(String iovMailAddress) {
        this.iovMailAddress = iovMailAddress;
    }

    public String getIovMailAddress() {
        return this.iovMailAddress;
    }

    public void setIdNumExist(boolean idNumExist) {
        this.idNumExist = idNumExist;
    }

    public boolean getIdNumExist() {
        return this.idNumExist;
    }

    public void setHasSetPwd(boolean hasSetPwd) {
        this.hasSetPwd = hasSetPwd;
    }

    public boolean getHasSetPwd() {
        return this.hasSetPwd;
    }

    public void setIovCurrentVehicle(String iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }

    public String getIovCurrentVehicle() {
        return this.iovCurrentVehicle;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFollow() {
        return this.follow;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFans() {
        return this.fans;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getRelease() {
        return this.release;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getCollection() {
        return this.collection;
    }

    /**
     * Null until setCarInfo is called, and getCarInfo returns that null, so callers must check it
     * before reading any vehicle field.
     */
    private CarInfo carInfo;

    /**
     * A CarInfo can only be built through an enclosing bean, e.g. bean.new CarInfo(); the instance
     * stored here need not belong to this same bean.
     */
    public void setCarInfo(CarInfo value) {
        this.carInfo = value;
    }

    public CarInfo getCarInfo() {
        return this.carInfo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return this.location;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return this.sex;
    }


    /**
     * One vehicle and its authorization details. Every String getter substitutes "" for null,
     * while int, long and boolean fields keep the Java defaults of 0 and false.
     */
    public class CarInfo {


        private String ownerName;

        /**
         * The field itself carries the is prefix, so its accessor is isAuthAdmin() and its mutator
         * is setAuthAdmin(boolean).
         */
        private boolean isAuthAdmin;

        private String shareStartTime;

        private String shareEndTime;

        private String authorizedPersonName;

        private String authorizedPhone;


        private String authorizedEmail;


        /**
         * Stored as a raw int code with no range check; it reads 0 when never set.
         */
        private int availableStatus;

        public String getOwnerName() {
            // Example: after setOwnerName(null) or setOwnerName(""), this returns "" in both
            // cases, so the getter cannot show whether a value was ever supplied.
            return ownerName == null ? "" : ownerName;
        }

        /**
         * Returns this so setters chain, e.g. info.setOwnerName(n).setVin(v).setCarNick(c) updates
         * one object in a single expression.
         */
        public CarInfo setOwnerName(String ownerName) {
            this.ownerName = ownerName;
            return this;
        }

        public boolean isAuthAdmin() {
            return isAuthAdmin;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this qualifier.
         */
        public CarInfo setAuthAdmin(boolean authAdmin) {
            isAuthAdmin = authAdmin;
            return this;
        }

        /**
         * Share times are held as opaque strings; nothing parses them or checks that the end time
         * comes after the start time.
         */
        public String getShareStartTime() {
            return shareStartTime == null ? "" : shareStartTime;
        }

        public CarInfo setShareStartTime(String shareStartTime) {
            this.shareStartTime = shareStartTime;
            return this;
        }

        public String getShareEndTime() {
            return shareEndTime == null ? "" : shareEndTime;
        }

        public CarInfo setShareEndTime(String shareEndTime) {
            this.shareEndTime = shareEndTime;
            return this;
        }

        public String getAuthorizedPersonName() {
            return authorizedPersonName == null ? "" : authorizedPersonName;
        }

        public CarInfo setAuthorizedPersonName(String authorizedPersonName) {
            this.authorizedPersonName = authorizedPersonName;
            return this;
        }

        public String getAuthorizedPhone() {
            return authorizedPhone == null ? "" : authorizedPhone;
        }

        public CarInfo setAuthorizedPhone(String authorizedPhone) {
            this.authorizedPhone = authorizedPhone;
            return this;
        }

        public String getAuthorizedEmail() {
            return authorizedEmail == null ? "" : authorizedEmail;
        }

        public CarInfo setAuthorizedEmail(String authorizedEmail) {
            this.authorizedEmail = authorizedEmail;
            return this;
        }

        public int getAvailableStatus() {
            return availableStatus;
        }

        public CarInfo setAvailableStatus(int availableStatus) {
            this.availableStatus = availableStatus;
            return this;
        }

        /**
         * Fields from here on are declared next to their accessors rather than at the top of the
         * class.
         */
        private String tinyId;

        public String getTinyId() {
            return tinyId == null ? "" : tinyId;
        }

        public CarInfo setTinyId(String tinyId) {
            this.tinyId = tinyId;
            return this;
        }

        private String phone;

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public CarInfo setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        private String openId;

        public String getOpenId() {
            return openId == null ? "" : openId;
        }

        public CarInfo setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        private String din;

        public String getDin() {
            return din == null ? "" : din;
        }

        public CarInfo setDin(String din) {
            this.din = din;
            return this;
        }

        /**
         * bindType, vehicleType and authType are unchecked int codes, each reading 0 when never
         * set.
         */
        private int bindType;

        public int getBindType() {
            return bindType;
        }

        public CarInfo setBindType(int bindType) {
            this.bindType = bindType;
            return this;
        }

        private String vin;

        public String getVin() {
            return vin == null ? "" : vin;
        }

        public CarInfo setVin(String vin) {
            this.vin = vin;
            return this;
        }

        private String carNick;

        public String getCarNick() {
            return carNick == null ? "" : carNick;
        }

        public CarInfo setCarNick(String carNick) {
            this.carNick = carNick;
            return this;
        }

        private int vehicleType;

        public int getVehicleType() {
            return vehicleType;
        }

        public CarInfo setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
            return this;
        }

        private String plateNumber;

        public String getPlateNumber() {
            return plateNumber == null ? "" : plateNumber;
        }

        public CarInfo setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
            return this;
        }

        private Reseller reseller;

        /**
         * The one object-valued getter in CarInfo, and it does not follow the empty-string rule:
         * it returns null until setReseller is called, so a chain such as
         * getReseller().getResellerCity() needs a null check first.
         */
        public Reseller getReseller() {
            return reseller;
        }

        /**
         * A Reseller is an inner class of UserPostBean, not of CarInfo, so it is created with
         * bean.new Reseller() before being passed here.
         */
        public CarInfo setReseller(Reseller reseller) {
            this.reseller = reseller;
            return this;
        }

        private String engineId;

        public String getEngineId() {
            return engineId == null ? "" : engineId;
        }

        public CarInfo setEngineId(String engineId) {
            this.engineId = engineId;
            return this;
        }

        private String drivingLicenseRegTime;

        public String getDrivingLicenseRegTime() {
            return drivingLicenseRegTime == null ? "" : drivingLicenseRegTime;
        }

        public CarInfo setDrivingLicenseRegTime(String drivingLicenseRegTime) {
            this.drivingLicenseRegTime = drivingLicenseRegTime;
            return this;
        }

        private String insuranceCompany;

        public String getInsuranceCompany() {
            return insuranceCompany == null ? "" : insuranceCompany;
        }

        public CarInfo setInsuranceCompany(String insuranceCompany) {
            this.insuranceCompany = insuranceCompany;
            return this;
        }

        private String carOwnerName;

        public String getCarOwnerName() {
            return carOwnerName == null ? "" : carOwnerName;
        }

        public CarInfo setCarOwnerName(String carOwnerName) {
            this.carOwnerName = carOwnerName;
            return this;
        }

        /**
         * createdOn and updatedOn are raw longs that read 0 when never set; nothing here checks
         * that updatedOn is not earlier than createdOn.
         */
        private long createdOn;

        public long getCreatedOn() {
            return createdOn;
        }

        public CarInfo setCreatedOn(long createdOn) {
            this.createdOn = createdOn;
            return this;
        }

        private long updatedOn;

        public long getUpdatedOn() {
            return updatedOn;
        }

        public CarInfo setUpdatedOn(long updatedOn) {
            this.updatedOn = updatedOn;
            return this;
        }

        private String engineType;

        public String getEngineType() {
            return engineType == null ? "" : engineType;
        }

        public CarInfo setEngineType(String engineType) {
            this.engineType = engineType;
            return this;
        }

        private String carType;

        public String getCarType() {
            return carType == null ? "" : carType;
        }

        public CarInfo setCarType(String carType) {
            this.carType = carType;
            return this;
        }

        private String carTypeImageUrl;

        public String getCarTypeImageUrl() {
            return carTypeImageUrl == null ? "" : carTypeImageUrl;
        }

        public CarInfo setCarTypeImageUrl(String carTypeImageUrl) {
            this.carTypeImageUrl = carTypeImageUrl;
            return this;
        }

        /**
         * Kept as a String rather than a boolean, so the getter yields "" when unset and any text
         * the caller stored otherwise.
         */
        private String hasAccept;

        public String getHasAccept() {
            return hasAccept == null ? "" : hasAccept;
        }

        public CarInfo setHasAccept(String hasAccept) {
            this.hasAccept = hasAccept;
            return this;
        }


        private int authType;

        public int getAuthType() {
            return authType;
        }

        public CarInfo setAuthType(int authType) {
            this.authType = authType;
            return this;
        }

        /**
         * startCarAuthTime and carAuthSuccessTime read 0 until set, and no ordering between them
         * is enforced.
         */
        private long startCarAuthTime;

        public long getStartCarAuthTime() {
            return startCarAuthTime;
        }

        public CarInfo setStartCarAuthTime(long startCarAuthTime) {
            this.startCarAuthTime = startCarAuthTime;
            return this;
        }

        private long carAuthSuccessTime;

        public long getCarAuthSuccessTime() {
            return carAuthSuccessTime;
        }

        public CarInfo setCarAuthSuccessTime(long carAuthSuccessTime) {
            this.carAuthSuccessTime = carAuthSuccessTime;
            return this;
        }

        private String flow;

        public String getFlow() {
            return flow == null ? "" : flow;
        }

        public CarInfo setFlow(String flow) {
            this.flow = flow;
            return this;
        }

        private String notActiveTrafficPackages;

        public String getNotActiveTrafficPackages() {
            return notActiveTrafficPackages == null ? "" : notActiveTrafficPackages;
        }

        public CarInfo setNotActiveTrafficPackages(String notActiveTrafficPackages) {
            this.notActiveTrafficPackages = notActiveTrafficPackages;
            return this;
        }

        /**
         * pcrfFlowDataItemDto and mnoFlowInfoResDto are held as plain Strings and returned
         * unchanged, or as "" when null.
         */
        private String pcrfFlowDataItemDto;

        public String getPcrfFlowDataItemDto() {
            return pcrfFlowDataItemDto == null ? "" : pcrfFlowDataItemDto;
        }

        public CarInfo setPcrfFlowDataItemDto(String pcrfFlowDataItemDto) {
            this.pcrfFlowDataItemDto = pcrfFlowDataItemDto;
            return this;
        }

        private String mnoFlowInfoResDto;

        public String getMnoFlowInfoResDto() {
            return mnoFlowInfoResDto == null ? "" : mnoFlowInfoResDto;
        }

        public CarInfo setMnoFlowInfoResDto(String mnoFlowInfoResDto) {
            this.mnoFlowInfoResDto = mnoFlowInfoResDto;
            return this;
        }

        /**
         * pcrf and tai read false until their setters are called, and their getters use the is
         * prefix.
         */
        private boolean pcrf;

        public boolean isPcrf() {
            return pcrf;
        }

        public CarInfo setPcrf(boolean pcrf) {
            this.pcrf = pcrf;
            return this;
        }

        private boolean tai;

        public boolean isTai() {
            return tai;
        }

        public CarInfo setTai(boolean tai) {
            this.tai = tai;
            return this;
        }

        /**
         * huModel is the last field and follows the same null-to-empty getter and chaining setter
         * pattern as the rest of CarInfo.
         */
        private String huModel;

        public String getHuModel() {
            return huModel == null ? "" : huModel;
        }

        public CarInfo setHuModel(String huModel) {
            this.huModel = huModel;
            return this;
        }


    }

    /**
     * Unlike CarInfo, its setters return void and its getters return null for unset fields, so
     * both chaining and the empty-string default are unavailable.
     */
    public class Reseller {
        private String resellerProvince;

        public void setResellerProvince(String resellerProvince) {
            this.resellerProvince = resellerProvince;
        }

        public String getResellerProvince() {
            return this.resellerProvince;
        }

        private String resellerCity;

        public void setResellerCity(String resellerCity) {
            this.resellerCity = resellerCity;
        }

        public String getResellerCity() {
            return this.resellerCity;
        }

        private String resellerName;

        public void setResellerName(String resellerName) {
            this.resellerName = resellerName;
        }

        public String getResellerName() {
            return this.resellerName;
        }

        /**
         * resellerCode, resellerProCode and resellerCityCode are set independently of the name
         * fields; nothing keeps a code consistent with its province, city or name.
         */
        private String resellerCode;

        public void setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
        }

        public String getResellerCode() {
            return this.resellerCode;
        }

        private String resellerProCode;

        public void setResellerProCode(String resellerProCode) {
            this.resellerProCode = resellerProCode;
        }

        public String getResellerProCode() {
            return this.resellerProCode;
        }

        private String resellerCityCode;

        public void setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
        }

        public String getResellerCityCode() {
            return this.resellerCityCode;
        }

    }



}
