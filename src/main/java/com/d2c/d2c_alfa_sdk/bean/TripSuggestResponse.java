package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

/**
 * Driving advice. subSummary items carry a type (SUB, SUBTITLE, SUMOTHER) and the sub-index
 * they belong to; summary items carry a type, their engine types and a title.
 */
public class TripSuggestResponse {

    private List<SubSummaryBean> subSummary;
    private List<SummaryBean> summary;

    public List<SubSummaryBean> getSubSummary() {
        return subSummary;
    }

    public List<SummaryBean> getSummary() {
        return summary;
    }

    public static class SubSummaryBean {

        private String type;
        private String subIndex;
        private String cn;

        public String getType() {
            return type;
        }

        public String getSubIndex() {
            return subIndex;
        }

        public String getCn() {
            return cn;
        }
    }

    public static class SummaryBean {

        private String type;
        private List<String> engineType;
        private String cnTitle;
        private String cn;

        public String getType() {
            return type;
        }

        public List<String> getEngineType() {
            return engineType;
        }

        public String getCnTitle() {
            return cnTitle;
        }

        public String getCn() {
            return cn;
        }
    }
}
