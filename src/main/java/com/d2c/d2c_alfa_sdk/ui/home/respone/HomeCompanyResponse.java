/*
 * Holds the two saved addresses, home and company, each as its own nested bean with an id, a name,
 * an address text and numeric coordinates. The outer object only carries the two references, so
 * reading either one needs a null check first. Writing the outer object also writes whatever beans
 * it holds, so any field type added to the beans must itself be Serializable, or writing throws
 * NotSerializableException.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import java.io.Serializable;

/**
 * The saved home and company addresses; either is null when not set. Serializable, with its
 * nested beans, because screens hand it on in a Bundle.
 */
public class HomeCompanyResponse implements Serializable {
    /**
     * Stays null until set, so a call such as getHomeAddress().getName() throws
     * NullPointerException when no home is saved.
     */
    private HomeAddressBean homeAddress;
    private CompanyAddressBean companyAddress;

    public HomeAddressBean getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(HomeAddressBean homeAddress) {
        this.homeAddress = homeAddress;
    }

    public CompanyAddressBean getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(CompanyAddressBean companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * The saved home address.
     */
    public static class HomeAddressBean implements Serializable {
        private String favoriteAddressId;
        private String name;
        private String address;
        /**
         * These are primitive doubles, so an unset coordinate reads as 0.0 and cannot be told
         * apart from a real zero, unlike the text coordinates of DestinationLocation.
         */
        private double latitude;
        private double longitude;

        public String getFavoriteAddressId() {
            return favoriteAddressId;
        }

        public void setFavoriteAddressId(String favoriteAddressId) {
            this.favoriteAddressId = favoriteAddressId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * The saved company address.
     */
    public static class CompanyAddressBean implements Serializable {
        /**
         * Has the same fields as HomeAddressBean but is a separate type, so one bean cannot go in
         * the other's slot; moving an address between home and company means copying each field.
         */
        private String favoriteAddressId;
        private String name;
        private String address;
        private double latitude;
        private double longitude;

        public String getFavoriteAddressId() {
            return favoriteAddressId;
        }

        public void setFavoriteAddressId(String favoriteAddressId) {
            this.favoriteAddressId = favoriteAddressId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
