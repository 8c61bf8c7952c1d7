/*
 * Maps the car's charging reply onto a tree of plain beans: top-level state fields, one map bean
 * for the two-slot plan form, and two lists for the numbered-plan forms. The class comment ties
 * each plan form to one car type, and any branch the reply leaves out stays null. Readers
 * therefore pick the branch for the car's type and null-check it before use. Every class repeats
 * its fields instead of sharing a base, so WEEKDAYBean and WEEKENDBean, and the two
 * ChargeSchedules beans with their own ScheduledDaysBean, are unrelated types with matching
 * fields. No class checks values or computes anything.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import java.io.Serializable;
import java.util.List;

/**
 * Charging state and charging plans of a plug-in car. PHEVR2 cars keep a weekday and a
 * weekend slot in chargeScheduleMap; PHEV2 and PHEV3 cars keep up to two numbered plans, index 0
 * being plan 1. Times of day are in the packed int form StringUtils converts. Serializable, with
 * every nested bean, because the plan screens are opened with it in a Bundle. pluggedIn and
 * chargeStatus ("CHARGING" while it charges) are the car's charging state.
 */
public class ChargingInfoResponse implements Serializable {
    private long updateTime;
    /**
     * Primitive, so it reads false when never set, and an unset value looks the same as an
     * unplugged car.
     */
    private boolean pluggedIn;
    /**
     * Compared as text, so a check for charging must match "CHARGING" exactly, case included; it
     * is null when absent, so call equals on the constant rather than on this value.
     */
    private String chargeStatus;
    /**
     * Read and written as an int with no range check; it is 0 when never set.
     */
    private int chargeScheduleInterval;
    /**
     * Null whenever the reply leaves it out, so reach WEEKDAY or WEEKEND only through a null
     * check.
     */
    private ChargeScheduleMapBean chargeScheduleMap;
    /**
     * Holds up to two plans, but the list itself may be null or shorter, so check its size before
     * calling get(1).
     */
    private List<ChargeSchedulesV2Bean> chargeSchedulesV2;
    /**
     * Follows the same layout rule as the V2 list; its element type is ChargeSchedulesV3Bean, so a
     * V2 plan cannot be added to it without copying each field across.
     */
    private List<ChargeSchedulesV3Bean> chargeSchedulesV3;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getPluggedIn() {
        return pluggedIn;
    }

    public void setPluggedIn(boolean pluggedIn) {
        this.pluggedIn = pluggedIn;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getChargeScheduleInterval() {
        return chargeScheduleInterval;
    }

    public void setChargeScheduleInterval(int chargeScheduleInterval) {
        this.chargeScheduleInterval = chargeScheduleInterval;
    }

    public ChargeScheduleMapBean getChargeScheduleMap() {
        return chargeScheduleMap;
    }

    public void setChargeScheduleMap(ChargeScheduleMapBean chargeScheduleMap) {
        this.chargeScheduleMap = chargeScheduleMap;
    }

    public List<ChargeSchedulesV2Bean> getChargeSchedulesV2() {
        return chargeSchedulesV2;
    }

    public void setChargeSchedulesV2(List<ChargeSchedulesV2Bean> chargeSchedulesV2) {
        this.chargeSchedulesV2 = chargeSchedulesV2;
    }

    public List<ChargeSchedulesV3Bean> getChargeSchedulesV3() {
        return chargeSchedulesV3;
    }

    public void setChargeSchedulesV3(List<ChargeSchedulesV3Bean> chargeSchedulesV3) {
        this.chargeSchedulesV3 = chargeSchedulesV3;
    }

    /**
     * The weekday and weekend slots of a PHEVR2 car.
     */
    public static class ChargeScheduleMapBean implements Serializable {
        /**
         * The two slots are distinct classes with identical fields, so code written for one slot
         * cannot take the other; handling both means duplicating the logic or copying values field
         * by field.
         */
        private WEEKDAYBean WEEKDAY;
        private WEEKENDBean WEEKEND;

        /**
         * Null when the reply has no weekday slot; the same holds for getWEEKEND.
         */
        public WEEKDAYBean getWEEKDAY() {
            return WEEKDAY;
        }

        public void setWEEKDAY(WEEKDAYBean WEEKDAY) {
            this.WEEKDAY = WEEKDAY;
        }

        public WEEKENDBean getWEEKEND() {
            return WEEKEND;
        }

        public void setWEEKEND(WEEKENDBean WEEKEND) {
            this.WEEKEND = WEEKEND;
        }

        /**
         * The weekday slot. enableChargeSchedule is "ENABLE_SCHEDULE" or "DISABLE_SCHEDULE".
         */
        public static class WEEKDAYBean implements Serializable {
            /**
             * Kept as text and only passed through; nothing here checks its value.
             */
            private String scheduleType;
            /**
             * Text, not a boolean: a test for the on state must compare with "ENABLE_SCHEDULE",
             * and any other text, null included, does not match that value.
             */
            private String enableChargeSchedule;
            /**
             * Spelled chargeUntilFull here but chargeToFull in the numbered plans, so code that
             * moves a value between the forms must map one name to the other.
             */
            private boolean chargeUntilFull;
            /**
             * Start and end are plain ints in the same packed form, and nothing here checks that
             * the end falls after the start.
             */
            private int scheduleStartTime;
            private int scheduleEndTime;

            public String getScheduleType() {
                return scheduleType;
            }

            public void setScheduleType(String scheduleType) {
                this.scheduleType = scheduleType;
            }

            public String getEnableChargeSchedule() {
                return enableChargeSchedule;
            }

            public void setEnableChargeSchedule(String enableChargeSchedule) {
                this.enableChargeSchedule = enableChargeSchedule;
            }

            public boolean getChargeUntilFull() {
                return chargeUntilFull;
            }

            public void setChargeUntilFull(boolean chargeUntilFull) {
                this.chargeUntilFull = chargeUntilFull;
            }

            public int getScheduleStartTime() {
                return scheduleStartTime;
            }

            public void setScheduleStartTime(int scheduleStartTime) {
                this.scheduleStartTime = scheduleStartTime;
            }

            public int getScheduleEndTime() {
                return scheduleEndTime;
            }

            public void setScheduleEndTime(int scheduleEndTime) {
                this.scheduleEndTime = scheduleEndTime;
            }
        }

        /**
         * The weekend slot, in the same form as the weekday one.
         */
        public static class WEEKENDBean implements Serializable {
            /**
             * Mirrors the weekday slot field for field; a change to one slot's fields has to be
             * made to the other as well to keep the two forms alike.
             */
            private String scheduleType;
            private String enableChargeSchedule;
            private boolean chargeUntilFull;
            private int scheduleStartTime;
            private int scheduleEndTime;

            public String getScheduleType() {
                return scheduleType;
            }

            public void setScheduleType(String scheduleType) {
                this.scheduleType = scheduleType;
            }

            public String getEnableChargeSchedule() {
                return enableChargeSchedule;
            }

            public void setEnableChargeSchedule(String enableChargeSchedule) {
                this.enableChargeSchedule = enableChargeSchedule;
            }

            public boolean getChargeUntilFull() {
                return chargeUntilFull;
            }

            public void setChargeUntilFull(boolean chargeUntilFull) {
                this.chargeUntilFull = chargeUntilFull;
            }

            public int getScheduleStartTime() {
                return scheduleStartTime;
            }

            public void setScheduleStartTime(int scheduleStartTime) {
                this.scheduleStartTime = scheduleStartTime;
            }

            public int getScheduleEndTime() {
                return scheduleEndTime;
            }

            public void setScheduleEndTime(int scheduleEndTime) {
                this.scheduleEndTime = scheduleEndTime;
            }
        }
    }

    /**
     * A numbered charging plan of a PHEV2 car.
     */
    public static class ChargeSchedulesV2Bean implements Serializable {
        /**
         * Field names and order match ChargeSchedulesV3Bean exactly; the two stay separate types,
         * so keep them in step when editing either.
         */
        private String scheduleType;
        /**
         * A boolean here, unlike the text flag of the two-slot form, so the on state needs no
         * string compare.
         */
        private boolean enableScheduleType;
        private boolean chargeToFull;
        /**
         * Primitive like the other flags here, so a plan built in code is not repeating until this
         * setter runs with true.
         */
        private boolean repeatSchedule;
        /**
         * Stored only; nothing in this class relates it to chargeToFull or the times.
         */
        private boolean cabinPriority;
        /**
         * Uses the same packed int form as the two-slot times; nothing here keeps the end after
         * the start.
         */
        private int startTime;
        private int endTime;
        /**
         * May be null even when the plan itself is present, so read a day only after a null check
         * on this bean.
         */
        private ScheduledDaysBean scheduledDays;

        public String getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public boolean getEnableScheduleType() {
            return enableScheduleType;
        }

        public void setEnableScheduleType(boolean enableScheduleType) {
            this.enableScheduleType = enableScheduleType;
        }

        public boolean getChargeToFull() {
            return chargeToFull;
        }

        public void setChargeToFull(boolean chargeToFull) {
            this.chargeToFull = chargeToFull;
        }

        public boolean getRepeatSchedule() {
            return repeatSchedule;
        }

        public void setRepeatSchedule(boolean repeatSchedule) {
            this.repeatSchedule = repeatSchedule;
        }

        public boolean getCabinPriority() {
            return cabinPriority;
        }

        public void setCabinPriority(boolean cabinPriority) {
            this.cabinPriority = cabinPriority;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public ScheduledDaysBean getScheduledDays() {
            return scheduledDays;
        }

        public void setScheduledDays(ScheduledDaysBean scheduledDays) {
            // Stores the reference it is given; the days bean is not copied, so later changes to
            // it show through this plan.
            this.scheduledDays = scheduledDays;
        }

        /**
         * The days of the week the plan runs on.
         */
        public static class ScheduledDaysBean implements Serializable {
            /**
             * Seven independent flags, sunday first; a new instance has every day false, so a plan
             * built without setting days lists no day.
             */
            private boolean sunday;
            private boolean monday;
            private boolean tuesday;
            private boolean wednesday;
            private boolean thursday;
            private boolean friday;
            private boolean saturday;

            public boolean getSunday() {
                return sunday;
            }

            public void setSunday(boolean sunday) {
                this.sunday = sunday;
            }

            public boolean getMonday() {
                return monday;
            }

            public void setMonday(boolean monday) {
                this.monday = monday;
            }

            public boolean getTuesday() {
                return tuesday;
            }

            public void setTuesday(boolean tuesday) {
                this.tuesday = tuesday;
            }

            public boolean getWednesday() {
                return wednesday;
            }

            public void setWednesday(boolean wednesday) {
                this.wednesday = wednesday;
            }

            public boolean getThursday() {
                return thursday;
            }

            public void setThursday(boolean thursday) {
                this.thursday = thursday;
            }

            public boolean getFriday() {
                return friday;
            }

            public void setFriday(boolean friday) {
                this.friday = friday;
            }

            public boolean getSaturday() {
                return saturday;
            }

            public void setSaturday(boolean saturday) {
                this.saturday = saturday;
            }
        }
    }

    /**
     * A numbered charging plan of a PHEV3 car.
     */
    public static class ChargeSchedulesV3Bean implements Serializable {
        /**
         * Has the same fields as the V2 plan but is kept as its own class, with its own
         * ScheduledDaysBean, so the two plan types do not mix.
         */
        private String scheduleType;
        private boolean enableScheduleType;
        private boolean chargeToFull;
        private boolean repeatSchedule;
        private boolean cabinPriority;
        private int startTime;
        private int endTime;
        /**
         * Typed as the nested V3 ScheduledDaysBean, not the V2 one, though both hold the same
         * seven flags.
         */
        private ScheduledDaysBean scheduledDays;

        public String getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public boolean getEnableScheduleType() {
            return enableScheduleType;
        }

        public void setEnableScheduleType(boolean enableScheduleType) {
            this.enableScheduleType = enableScheduleType;
        }

        public boolean getChargeToFull() {
            return chargeToFull;
        }

        public void setChargeToFull(boolean chargeToFull) {
            this.chargeToFull = chargeToFull;
        }

        public boolean getRepeatSchedule() {
            return repeatSchedule;
        }

        public void setRepeatSchedule(boolean repeatSchedule) {
            this.repeatSchedule = repeatSchedule;
        }

        public boolean getCabinPriority() {
            return cabinPriority;
        }

        public void setCabinPriority(boolean cabinPriority) {
            this.cabinPriority = cabinPriority;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public ScheduledDaysBean getScheduledDays() {
            return scheduledDays;
        }

        public void setScheduledDays(ScheduledDaysBean scheduledDays) {
            this.scheduledDays = scheduledDays;
        }

        /**
         * The days of the week the plan runs on.
         */
        public static class ScheduledDaysBean implements Serializable {
            /**
             * The same seven day flags, all false until set, with sunday first as in the V2 days,
             * so the two can be copied flag by flag.
             */
            private boolean sunday;
            private boolean monday;
            private boolean tuesday;
            private boolean wednesday;
            private boolean thursday;
            private boolean friday;
            private boolean saturday;

            public boolean getSunday() {
                return sunday;
            }

            public void setSunday(boolean sunday) {
                this.sunday = sunday;
            }

            public boolean getMonday() {
                return monday;
            }

            public void setMonday(boolean monday) {
                this.monday = monday;
            }

            public boolean getTuesday() {
                return tuesday;
            }

            public void setTuesday(boolean tuesday) {
                this.tuesday = tuesday;
            }

            public boolean getWednesday() {
                return wednesday;
            }

            public void setWednesday(boolean wednesday) {
                this.wednesday = wednesday;
            }

            public boolean getThursday() {
                return thursday;
            }

            public void setThursday(boolean thursday) {
                this.thursday = thursday;
            }

            public boolean getFriday() {
                return friday;
            }

            public void setFriday(boolean friday) {
                this.friday = friday;
            }

            public boolean getSaturday() {
                return saturday;
            }

            public void setSaturday(boolean saturday) {
                this.saturday = saturday;
            }
        }
    }
}
