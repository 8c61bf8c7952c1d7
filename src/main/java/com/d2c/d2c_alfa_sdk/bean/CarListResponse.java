/*
 * Holds a car list reply as plain serializable data: a top-level summary with counters, an auth
 * name and a current-vehicle string, plus a list of CarListBean entries that each nest FlowBean
 * and NotActiveTrafficPackagesBean lists. No method computes a value from other fields. Each
 * getter returns what its setter stored, except that a null (or, for TextUtils-based getters,
 * empty) string comes back as "" and a null list comes back as a new empty ArrayList. Every nested
 * class also implements Serializable, which Java serialization needs to write the whole object
 * graph.
 */
package com.d2c.d2c_alfa_sdk.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization walks every referenced object, so the nested bean classes and the list
 * implementations must stay serializable. Otherwise writing a populated instance throws
 * NotSerializableException.
 */
public class CarListResponse implements Serializable {

    /**
     * The int counters default to 0 when never set. Nothing checks them against carList.size() or
     * against each other, so they can disagree with the list.
     */
    private int numOfTotalCars;
    private int numOfAuthFail;
    private String authName;
    private boolean enableRsv;
    private String iovCurrentVehicle;
    private int personalAuthCarNum;
    /**
     * May hold null internally; read it through getCarList, which hides that case.
     */
    private List<CarListBean> carList;

    /**
     * Named getEnableRsv rather than isEnableRsv as in CarListBean. It is a primitive, so it reads
     * false until set.
     */
    public boolean getEnableRsv() {
        return enableRsv;
    }

    public void setEnableRsv(boolean enableRsv) {
        this.enableRsv = enableRsv;
    }

    public String getAuthName() {
        // TextUtils.isEmpty is true for both null and "", so either case yields "" and callers
        // never receive null.
        return TextUtils.isEmpty(authName) ? "" : authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getIovCurrentVehicle() {
        // Same null-to-"" rule as getAuthName: an unset value reads as "".
        return TextUtils.isEmpty(iovCurrentVehicle) ? "" : iovCurrentVehicle;
    }

    public void setIovCurrentVehicle(String iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }

    public int getNumOfAuthFail() {
        return numOfAuthFail;
    }

    public void setNumOfAuthFail(int numOfAuthFail) {
        this.numOfAuthFail = numOfAuthFail;
    }

    public int getNumOfTotalCars() {
        return numOfTotalCars;
    }

    public void setNumOfTotalCars(int numOfTotalCars) {
        this.numOfTotalCars = numOfTotalCars;
    }

    public int getPersonalAuthCarNum() {
        return personalAuthCarNum;
    }

    public void setPersonalAuthCarNum(int personalAuthCarNum) {
        this.personalAuthCarNum = personalAuthCarNum;
    }

    public List<CarListBean> getCarList() {
        // When the field is null, this builds a fresh ArrayList on every call without storing it,
        // so items added to that returned list are lost; call setCarList to attach a list. When
        // the field is set, the stored list itself is returned, so changes to it are kept.
        return carList == null ? new ArrayList<>() : carList;
    }

    public void setCarList(List<CarListBean> carList) {
        this.carList = carList;
    }

    /**
     * One car entry. Most setters return this so calls can be chained, e.g. new
     * CarListBean().setVin(v).setDin(d). setFlow, setNotActiveTrafficPackages and setRemindCount
     * return void, so a chain must end at them.
     */
    public static class CarListBean implements Serializable {

        private String din;
        private int vehicleType;
        private String vin;
        private String plateNumber;
        private String carNick;
        private long createdOn;
        private long updatedOn;
        private String engineType;
        private String authName;
        private String carType;
        private String carTypeImageUrl;
        private int authType;
        private String defaultImg;
        private boolean isDefault;
        private List<FlowBean> flow;
        private List<NotActiveTrafficPackagesBean> notActiveTrafficPackages;
        private int availableStatus;
        private long remindCount;
        private int bindType;
        private boolean isAuthAdmin;
        /**
         * Stored independently of the outer CarListResponse enableRsv; nothing here keeps the two
         * values in step.
         */
        private boolean enableRsv;

        public boolean isEnableRsv() {
            return enableRsv;
        }

        public CarListBean setEnableRsv(boolean enableRsv) {
            this.enableRsv = enableRsv;
            return this;
        }

        public boolean isAuthAdmin() {
            return isAuthAdmin;
        }

        public CarListBean setAuthAdmin(boolean authAdmin) {
            isAuthAdmin = authAdmin;
            return this;
        }

        public int getAvailableStatus() {
            return availableStatus;
        }

        public CarListBean setAvailableStatus(int availableStatus) {
            this.availableStatus = availableStatus;
            return this;
        }

        public String getDin() {
            // Null is mapped to "". Every String getter in this class follows the same rule, so
            // callers can use the result without a null check.
            return din == null ? "" : din;
        }

        public CarListBean setDin(String din) {
            this.din = din;
            return this;
        }

        public int getBindType() {
            return bindType;
        }

        public CarListBean setBindType(int bindType) {
            this.bindType = bindType;
            return this;
        }

        public String getVin() {
            return vin == null ? "" : vin;
        }

        public CarListBean setVin(String vin) {
            this.vin = vin;
            return this;
        }

        public String getCarNick() {
            return carNick == null ? "" : carNick;
        }

        public CarListBean setCarNick(String carNick) {
            this.carNick = carNick;
            return this;
        }

        public int getVehicleType() {
            return vehicleType;
        }

        public CarListBean setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
            return this;
        }

        public String getPlateNumber() {
            return plateNumber == null ? "" : plateNumber;
        }

        public CarListBean setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
            return this;
        }

        public long getCreatedOn() {
            // The long values createdOn, updatedOn and remindCount are returned exactly as stored
            // and read 0 when never set.
            return createdOn;
        }

        public CarListBean setCreatedOn(long createdOn) {
            this.createdOn = createdOn;
            return this;
        }

        public long getUpdatedOn() {
            return updatedOn;
        }

        public CarListBean setUpdatedOn(long updatedOn) {
            this.updatedOn = updatedOn;
            return this;
        }

        public String getEngineType() {
            return engineType == null ? "" : engineType;
        }

        public CarListBean setEngineType(String engineType) {
            this.engineType = engineType;
            return this;
        }

        public String getAuthName() {
            return authName == null ? "" : authName;
        }

        public CarListBean setAuthName(String authName) {
            this.authName = authName;
            return this;
        }

        public String getCarType() {
            return carType == null ? "" : carType;
        }

        public CarListBean setCarType(String carType) {
            this.carType = carType;
            return this;
        }

        public String getCarTypeImageUrl() {
            return carTypeImageUrl == null ? "" : carTypeImageUrl;
        }

        public CarListBean setCarTypeImageUrl(String carTypeImageUrl) {
            this.carTypeImageUrl = carTypeImageUrl;
            return this;
        }

        public int getAuthType() {
            return authType;
        }

        public CarListBean setAuthType(int authType) {
            this.authType = authType;
            return this;
        }

        public String getDefaultImg() {
            return defaultImg == null ? "" : defaultImg;
        }

        public CarListBean setDefaultImg(String defaultImg) {
            this.defaultImg = defaultImg;
            return this;
        }

        public boolean isDefault() {
            return isDefault;
        }

        /**
         * The field keeps the is prefix while the accessors are isDefault and setDefault. The
         * parameter is named aDefault, so the assignment needs no this. prefix.
         */
        public CarListBean setDefault(boolean aDefault) {
            isDefault = aDefault;
            return this;
        }

        public List<FlowBean> getFlow() {
            // Same rule as getCarList: a null field yields a new, unsaved ArrayList on each call,
            // while a set field returns the stored list itself.
            return flow == null ? new ArrayList<>() : flow;
        }

        public void setFlow(List<FlowBean> flow) {
            this.flow = flow;
        }

        public List<NotActiveTrafficPackagesBean> getNotActiveTrafficPackages() {
            // Same fresh-list rule: when unset, additions to the returned list do not reach this
            // object.
            return notActiveTrafficPackages == null ? new ArrayList<>() : notActiveTrafficPackages;
        }

        public void setNotActiveTrafficPackages(List<NotActiveTrafficPackagesBean> notActiveTrafficPackages) {
            this.notActiveTrafficPackages = notActiveTrafficPackages;
        }

        public long getRemindCount() {
            return remindCount;
        }

        public void setRemindCount(long remindCount) {
            this.remindCount = remindCount;
        }

        /**
         * One quota entry. quota, quotaUsage and quotaBalance are stored independently, and no
         * getter derives one from the others. Callers should not assume quota equals usage plus
         * balance just from this class.
         */
        public static class FlowBean implements Serializable {
            /* 使用量*/
            private int quotaUsage;

            public int getQuotaUsage() {
                return quotaUsage;
            }

            public void setQuotaUsage(int quotaUsage) {
                this.quotaUsage = quotaUsage;
            }

            public int getQuotaBalance() {
                return quotaBalance;
            }

            public void setQuotaBalance(int quotaBalance) {
                this.quotaBalance = quotaBalance;
            }

            public String getUnit() {
                return TextUtils.isEmpty(unit) ? "" : unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getStatus() {
                return TextUtils.isEmpty(status) ? "" : status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSku() {
                return TextUtils.isEmpty(sku) ? "" : sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getExpirationTime() {
                return TextUtils.isEmpty(expirationTime) ? "" : expirationTime;
            }

            public void setExpirationTime(String expirationTime) {
                this.expirationTime = expirationTime;
            }

            public String getTrafficPackageName() {
                return TextUtils.isEmpty(trafficPackageName) ? "" : trafficPackageName;
            }

            public void setTrafficPackageName(String trafficPackageName) {
                this.trafficPackageName = trafficPackageName;
            }

            public int getQuota() {
                return quota;
            }

            public void setQuota(int quota) {
                this.quota = quota;
            }

            /* 剩余量*/
            private int quotaBalance;
            /**
             * These fields are declared after the accessors that read them, which Java allows. The
             * String ones pass through TextUtils.isEmpty in their getters, so null reads back as
             * "".
             */
            private String unit;
            private String status;
            private String sku;
            private String expirationTime;
            private String trafficPackageName;
            /* 总量*/
            private int quota;
        }

        /**
         * A not-yet-active package entry. All four values are Strings, including the dates and
         * monthlyTraffic, so any date or number parsing is left to the caller. Each getter returns
         * "" instead of null.
         */
        public static class NotActiveTrafficPackagesBean implements Serializable {
            public String getEffectiveDate() {
                return TextUtils.isEmpty(effectiveDate) ? "" : effectiveDate;
            }

            public void setEffectiveDate(String effectiveDate) {
                this.effectiveDate = effectiveDate;
            }

            public String getExpireDate() {
                return TextUtils.isEmpty(expireDate) ? "" : expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public String getMonthlyTraffic() {
                return TextUtils.isEmpty(monthlyTraffic) ? "" : monthlyTraffic;
            }

            public void setMonthlyTraffic(String monthlyTraffic) {
                this.monthlyTraffic = monthlyTraffic;
            }

            public String getTrafficPackageName() {
                return TextUtils.isEmpty(trafficPackageName) ? "" : trafficPackageName;
            }

            public void setTrafficPackageName(String trafficPackageName) {
                this.trafficPackageName = trafficPackageName;
            }

            private String trafficPackageName;
            private String effectiveDate;
            private String expireDate;
            private String monthlyTraffic;
        }
    }
}
