/*
 * One car's purchased products as parsed data with getters only: the car-level vin, image and
 * pcrfFlag, then the list of packages. Nothing in the class writes a field, so each keeps its
 * default until filled from outside; packages is null, not empty, when the answer lacks it.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

/**
 * Products bought for one car.
 */
public class MyProductBean {

    private String vin;
    private String vehicleImageUrl;
    private boolean pcrfFlag;
    private List<Package> packages;

    public String getVin() {
        return vin;
    }

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    /**
     * Getter with the is-prefix for a primitive boolean; a missing flag reads false.
     */
    public boolean isPcrfFlag() {
        return pcrfFlag;
    }

    public List<Package> getPackages() {
        return packages;
    }

    /**
     * Inside this class, and for code naming MyProductBean.Package, the name Package hides
     * java.lang.Package.
     */
    public static class Package {

        /**
         * Every package field is text, so numbers and times must be parsed before any arithmetic
         * or comparison.
         */
        private String chName;
        private String type;
        private String giftFlag;
        private String activeStatus;
        private String flowValue;
        private String flowValueUnit;
        /**
         * The remaining amount has its own unit in countFlowUnit, so compare it with flowValue
         * only when the two units agree.
         */
        private String remainingFlowValue;
        private String countFlowUnit;
        private String monthlyLimit;
        private String monthlyLimitUnit;
        private String subheadingCn;
        private String validityDate;
        private String validityDateUnit;
        private String activeTime;
        private String expirationTime;

        public String getChName() {
            return chName;
        }

        public String getType() {
            return type;
        }

        public String getGiftFlag() {
            return giftFlag;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public String getFlowValue() {
            return flowValue;
        }

        public String getFlowValueUnit() {
            return flowValueUnit;
        }

        public String getRemainingFlowValue() {
            return remainingFlowValue;
        }

        public String getCountFlowUnit() {
            return countFlowUnit;
        }

        public String getMonthlyLimit() {
            return monthlyLimit;
        }

        public String getMonthlyLimitUnit() {
            return monthlyLimitUnit;
        }

        public String getSubheadingCn() {
            return subheadingCn;
        }

        public String getValidityDate() {
            return validityDate;
        }

        public String getValidityDateUnit() {
            return validityDateUnit;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public String getExpirationTime() {
            return expirationTime;
        }
    }
}
