/*
 * Parsed list of sharing grants; each AuthorizationRecord has getters only, so its fields stay
 * null unless filled from outside the class.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

/**
 * History of car-sharing grants. The times are millisecond timestamps sent as text.
 */
public class AuthorizeRecord {

    /**
     * Null, not empty, when the answer carries no list.
     */
    private List<AuthorizationRecord> authorizationRecord;

    public List<AuthorizationRecord> getAuthorizationRecord() {
        return authorizationRecord;
    }

    public static class AuthorizationRecord {

        private String shareCreadedTime;
        /**
         * Like the other two times, this is text to be parsed as a long millisecond value; it is
         * null when absent.
         */
        private String shareStartTime;
        private String shareEndTime;
        private String authorizedPersonName;
        private String phone;

        public String getShareCreadedTime() {
            return shareCreadedTime;
        }

        public String getShareStartTime() {
            return shareStartTime;
        }

        public String getShareEndTime() {
            return shareEndTime;
        }

        public String getAuthorizedPersonName() {
            return authorizedPersonName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
