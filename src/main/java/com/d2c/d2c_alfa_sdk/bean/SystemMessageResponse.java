/*
 * Notice list under datas, each entry read-only: id, int status, brand, a show window and its
 * content. datas is null until something sets it.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

/**
 * System notices, read without the BaseResponse wrapper. Show times are
 * "yyyy-MM-dd HH:mm:ss" text.
 */
public class SystemMessageResponse {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String id;
        private int status;
        private String brand;
        /**
         * Both show times use one fixed-width, zero-padded pattern, so compareTo on two such
         * strings orders them the same way as the times they name.
         */
        private String showStartTime;
        private String showEndTime;
        private String showContent;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getBrand() {
            return brand;
        }

        public String getShowStartTime() {
            return showStartTime;
        }

        public String getShowEndTime() {
            return showEndTime;
        }

        public String getShowContent() {
            return showContent;
        }
    }
}
