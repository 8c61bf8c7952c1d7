/*
 * Outgoing body built through setters only, with no getters. The three plan lists are independent,
 * and a list whose setter is never called stays null. The older ChargeSchedulesBean names its plan
 * with scheduleType and a text enable flag, while V2 and V3 plans carry boolean switches and their
 * own scheduledDays block of seven day flags.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

/**
 * Body of the charge-schedule commands. chargeSchedules holds the WEEKDAY/WEEKEND plans,
 * chargeSchedulesV2 and chargeSchedulesV3 the numbered plans of the two newer car families.
 * Times are HHmm numbers as StringUtils.planStringToDate gives them ("07:30" is 730).
 */
public class ChargeScheduleRequest {

    private List<ChargeSchedulesBean> chargeSchedules;
    private List<ChargeSchedulesV2Bean> chargeSchedulesV2;
    private List<ChargeSchedulesV3Bean> chargeSchedulesV3;

    /**
     * Keeps the caller's list, not a copy, so plans added to it afterwards are part of this body
     * too.
     */
    public void setChargeSchedules(List<ChargeSchedulesBean> chargeSchedules) {
        this.chargeSchedules = chargeSchedules;
    }

    public void setChargeSchedulesV2(List<ChargeSchedulesV2Bean> chargeSchedulesV2) {
        this.chargeSchedulesV2 = chargeSchedulesV2;
    }

    public void setChargeSchedulesV3(List<ChargeSchedulesV3Bean> chargeSchedulesV3) {
        this.chargeSchedulesV3 = chargeSchedulesV3;
    }

    /**
     * Older plan form: chargeUntilFull is a boolean but enableChargeSchedule is text, so its value
     * comes from the caller as a string.
     */
    public static class ChargeSchedulesBean {

        private boolean chargeUntilFull;
        private String scheduleType;
        /**
         * HHmm as a number loses leading zeros: "00:15" becomes 15, and an unset value, 0, reads
         * as 00:00.
         */
        private int scheduleStartTime;
        private int scheduleEndTime;
        /**
         * Text, so any string is stored; it is left null if the setter is never called.
         */
        private String enableChargeSchedule;

        public void setChargeUntilFull(boolean chargeUntilFull) {
            this.chargeUntilFull = chargeUntilFull;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        /**
         * No range check: a value like 2460 is stored as given.
         */
        public void setScheduleStartTime(int scheduleStartTime) {
            this.scheduleStartTime = scheduleStartTime;
        }

        public void setScheduleEndTime(int scheduleEndTime) {
            this.scheduleEndTime = scheduleEndTime;
        }

        public void setEnableChargeSchedule(String enableChargeSchedule) {
            this.enableChargeSchedule = enableChargeSchedule;
        }
    }

    /**
     * Same fields as ChargeSchedulesV3Bean but a separate type, so a V2 plan cannot be put into
     * chargeSchedulesV3 or the reverse.
     */
    public static class ChargeSchedulesV2Bean {

        private boolean chargeToFull;
        private boolean repeatSchedule;
        private boolean cabinPriority;
        private boolean enableScheduleType;
        /**
         * A plan across midnight, 22:00 to 06:30, is startTime 2200 and endTime 630; nothing here
         * requires startTime to be the smaller value.
         */
        private int startTime;
        private int endTime;
        private String scheduleType;
        /**
         * Null until setScheduledDays is called; after that, each day stays off until its setter
         * gets true.
         */
        private ScheduledDaysBean scheduledDays;

        public void setChargeToFull(boolean chargeToFull) {
            this.chargeToFull = chargeToFull;
        }

        public void setRepeatSchedule(boolean repeatSchedule) {
            this.repeatSchedule = repeatSchedule;
        }

        public void setCabinPriority(boolean cabinPriority) {
            this.cabinPriority = cabinPriority;
        }

        public void setEnableScheduleType(boolean enableScheduleType) {
            this.enableScheduleType = enableScheduleType;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        /**
         * Plain text, with no check of its value.
         */
        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public void setScheduledDays(ScheduledDaysBean scheduledDays) {
            this.scheduledDays = scheduledDays;
        }

        /**
         * Seven primitive flags that all start false, so only days set to true are picked.
         */
        public static class ScheduledDaysBean {

            private boolean monday;
            private boolean tuesday;
            private boolean wednesday;
            private boolean thursday;
            private boolean friday;
            private boolean saturday;
            private boolean sunday;

            public void setMonday(boolean monday) {
                this.monday = monday;
            }

            public void setTuesday(boolean tuesday) {
                this.tuesday = tuesday;
            }

            public void setWednesday(boolean wednesday) {
                this.wednesday = wednesday;
            }

            public void setThursday(boolean thursday) {
                this.thursday = thursday;
            }

            public void setFriday(boolean friday) {
                this.friday = friday;
            }

            public void setSaturday(boolean saturday) {
                this.saturday = saturday;
            }

            public void setSunday(boolean sunday) {
                this.sunday = sunday;
            }
        }
    }

    /**
     * Mirror of the V2 plan for the other newer car family; its nested day type is distinct from
     * V2's.
     */
    public static class ChargeSchedulesV3Bean {

        private boolean chargeToFull;
        private boolean repeatSchedule;
        private boolean cabinPriority;
        private boolean enableScheduleType;
        private int startTime;
        private int endTime;
        private String scheduleType;
        /**
         * Typed as ChargeSchedulesV3Bean.ScheduledDaysBean, so a V2 day block does not fit here.
         */
        private ScheduledDaysBean scheduledDays;

        /**
         * chargeToFull, repeatSchedule, cabinPriority and enableScheduleType all default to false
         * until set.
         */
        public void setChargeToFull(boolean chargeToFull) {
            this.chargeToFull = chargeToFull;
        }

        public void setRepeatSchedule(boolean repeatSchedule) {
            this.repeatSchedule = repeatSchedule;
        }

        public void setCabinPriority(boolean cabinPriority) {
            this.cabinPriority = cabinPriority;
        }

        public void setEnableScheduleType(boolean enableScheduleType) {
            this.enableScheduleType = enableScheduleType;
        }

        /**
         * Same HHmm numbers as in V2, e.g. 07:30 is 730.
         */
        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public void setScheduledDays(ScheduledDaysBean scheduledDays) {
            this.scheduledDays = scheduledDays;
        }

        public static class ScheduledDaysBean {

            private boolean monday;
            private boolean tuesday;
            private boolean wednesday;
            private boolean thursday;
            private boolean friday;
            private boolean saturday;
            private boolean sunday;

            /**
             * Days default to false as in V2, so an unset weekday stays off.
             */
            public void setMonday(boolean monday) {
                this.monday = monday;
            }

            public void setTuesday(boolean tuesday) {
                this.tuesday = tuesday;
            }

            public void setWednesday(boolean wednesday) {
                this.wednesday = wednesday;
            }

            public void setThursday(boolean thursday) {
                this.thursday = thursday;
            }

            public void setFriday(boolean friday) {
                this.friday = friday;
            }

            public void setSaturday(boolean saturday) {
                this.saturday = saturday;
            }

            public void setSunday(boolean sunday) {
                this.sunday = sunday;
            }
        }
    }
}
