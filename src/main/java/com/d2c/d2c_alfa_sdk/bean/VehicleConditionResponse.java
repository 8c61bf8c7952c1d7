/*
 * Holds a vehicle condition report as a tree of read-only sections: dashboard readings with a
 * nested tyre block, then four health sections for power train, brakes and suspension, oil and
 * fluids, and safety. Nothing in these classes assigns a field, so any part not set from outside
 * stays null, and callers must null-check each section before reading into it. The top-level
 * health is a Boolean, while each section's health is text.
 */
package com.d2c.d2c_alfa_sdk.bean;

/**
 * Vehicle condition and health report. health and reportTimeStamp are boxed: null means the
 * answer has no value. Each health section carries its own health level and sub-item states
 * as text.
 */
public class VehicleConditionResponse {

    /**
     * Unboxing a null health in a condition such as if (getHealth()) throws NullPointerException;
     * Boolean.TRUE.equals(getHealth()) gives false instead.
     */
    private Boolean health;
    /**
     * A null timestamp assigned to a long throws NullPointerException, so compare it with null
     * first.
     */
    private Long reportTimeStamp;
    /**
     * Each of the five section references can be null on its own; one null section says nothing
     * about the others.
     */
    private DashboardVehicleDataBean dashboardVehicleData;
    private PowerTrainBean powerTrain;
    private BrakesAndSuspensionBean brakesAndSuspension;
    private OilAndFluidsBean oilAndFluids;
    private SafetyBean safety;

    public Boolean getHealth() {
        return health;
    }

    public Long getReportTimeStamp() {
        return reportTimeStamp;
    }

    public DashboardVehicleDataBean getDashboardVehicleData() {
        return dashboardVehicleData;
    }

    public PowerTrainBean getPowerTrain() {
        return powerTrain;
    }

    public BrakesAndSuspensionBean getBrakesAndSuspension() {
        return brakesAndSuspension;
    }

    public OilAndFluidsBean getOilAndFluids() {
        return oilAndFluids;
    }

    public SafetyBean getSafety() {
        return safety;
    }

    /**
     * fuelLevel and oilLifeLeft are percentages as text, gasRange the range as text.
     * ODO is boxed, so it is null when absent.
     */
    public static class DashboardVehicleDataBean {

        /**
         * fuelLevel and oilLifeLeft must be parsed before any arithmetic, so "42" becomes 42. A
         * non-numeric string makes Integer.parseInt throw NumberFormatException.
         */
        private String fuelLevel;
        private String gasRange;
        private String oilLifeLeft;
        /**
         * Unboxing a null ODO into an int throws NullPointerException, so check it first.
         */
        private Integer ODO;
        private TirePressureBean tirePressure;

        public String getFuelLevel() {
            return fuelLevel;
        }

        public String getGasRange() {
            return gasRange;
        }

        public String getOilLifeLeft() {
            return oilLifeLeft;
        }

        public Integer getODO() {
            return ODO;
        }

        public TirePressureBean getTirePressure() {
            return tirePressure;
        }

        /**
         * Pressures in bar, null when a tyre reports none; states such as "NORMAL".
         */
        public static class TirePressureBean {

            /**
             * Any of the four Double pressures can be null independently. Once checked, a value
             * converts at 100 kPa per bar, so 2.3 bar is 230 kPa.
             */
            private Double flTirePressure;
            private Double frTirePressure;
            private Double rlTirePressure;
            private Double rrTirePressure;
            /**
             * Compare a state as "NORMAL".equals(state), so that a null state yields false instead
             * of throwing.
             */
            private String flTireSts;
            private String frTireSts;
            private String rlTireSts;
            private String rrTireSts;

            public Double getFlTirePressure() {
                return flTirePressure;
            }

            public Double getFrTirePressure() {
                return frTirePressure;
            }

            public Double getRlTirePressure() {
                return rlTirePressure;
            }

            public Double getRrTirePressure() {
                return rrTirePressure;
            }

            public String getFlTireSts() {
                return flTireSts;
            }

            public String getFrTireSts() {
                return frTireSts;
            }

            public String getRlTireSts() {
                return rlTireSts;
            }

            public String getRrTireSts() {
                return rrTireSts;
            }
        }
    }

    /**
     * Section health here is text, unlike the top-level Boolean, so the two cannot be compared
     * directly. The is-prefixed fields are strings too, which is why their getters read getIs…
     * rather than is….
     */
    public static class PowerTrainBean {

        private String health;
        private String isChrgSystemFail;
        private String etcLmpIndSts;
        private String isMILOnRq;
        /**
         * The underscore in txTemp_Excess carries into its getter name, getTxTemp_Excess.
         */
        private String txTemp_Excess;

        public String getHealth() {
            return health;
        }

        public String getIsChrgSystemFail() {
            return isChrgSystemFail;
        }

        public String getEtcLmpIndSts() {
            return etcLmpIndSts;
        }

        public String getIsMILOnRq() {
            return isMILOnRq;
        }

        public String getTxTemp_Excess() {
            return txTemp_Excess;
        }
    }

    /**
     * The two lamp states arrive as text next to the section health; none of the three is checked
     * or converted here.
     */
    public static class BrakesAndSuspensionBean {

        private String health;
        private String brakeLampIndicatorSts;
        private String absLampSts;

        public String getHealth() {
            return health;
        }

        public String getBrakeLampIndicatorSts() {
            return brakeLampIndicatorSts;
        }

        public String getAbsLampSts() {
            return absLampSts;
        }
    }

    /**
     * Same pattern: section health plus two text indicators, and isEngineOilLampOn is a String,
     * not a boolean.
     */
    public static class OilAndFluidsBean {

        private String health;
        private String isEngineOilLampOn;
        private String oilTempIndicatorRq;

        public String getHealth() {
            return health;
        }

        public String getIsEngineOilLampOn() {
            return isEngineOilLampOn;
        }

        public String getOilTempIndicatorRq() {
            return oilTempIndicatorRq;
        }
    }

    /**
     * Safety has three indicator fields besides health, more than the brake and oil sections and
     * one fewer than power train.
     */
    public static class SafetyBean {

        private String health;
        private String srsIndLmpSts;
        private String isTPMIndLmpOnRq;
        private String isBSMServiceReqOn;

        public String getHealth() {
            return health;
        }

        public String getSrsIndLmpSts() {
            return srsIndLmpSts;
        }

        public String getIsTPMIndLmpOnRq() {
            return isTPMIndLmpOnRq;
        }

        public String getIsBSMServiceReqOn() {
            return isBSMServiceReqOn;
        }
    }
}
