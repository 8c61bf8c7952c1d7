/*
 * Maps one page of the favourites reply: a count over every page plus the entries of this page,
 * each a plain bean of text fields. Paging is driven from outside using total. For example, a
 * total of 23 with pages of 10 gives pages of 10, 10 and 3, and a caller has every entry once the
 * collected count reaches 23.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import java.util.List;

/**
 * One page of favourite addresses with the total count over all pages.
 */
public class CollectResponse {
    private int total;
    /**
     * Null or empty when the page has no entries; on the last page its size can be below the page
     * size.
     */
    private List<AddressListBean> addressList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressListBean> addressList) {
        this.addressList = addressList;
    }

    /**
     * One favourite address. The coordinates are text, as they are sent back when re-added.
     */
    public static class AddressListBean {
        private String favoriteAddressId;
        private String name;
        private String address;
        /**
         * Double.parseDouble throws NumberFormatException on text that is not a number and
         * NullPointerException on null, so guard against both before using these coordinates as
         * numbers.
         */
        private String latitude;
        private String longitude;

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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
