/*
 * Models one trip detail as a two-level tree. The outer object names the start and end addresses
 * and holds a single TripsBean, which carries the times, measures and event counts together with
 * lists of route points and events. Seven event kinds share one base class, TripEvent, and differ
 * only by type, so one routine can place markers for any of them. The route points and the start
 * and end points are all FullLocation. Reading nested data means walking getTrips() and then the
 * list, with a null check at each step.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import java.util.List;

/**
 * Full data of one trip: its end addresses and, under trips, the measures, the route and the
 * events on it. Measures are numbers in text; times are epoch milliseconds and durations
 * milliseconds; coordinates are text.
 */
public class TripDetailResponse {
    /**
     * The addresses sit outside TripsBean, so a screen showing both the addresses and the figures
     * reads from two levels.
     */
    private String startAddress;
    private String endAddress;
    /**
     * Null until set, and every getter below is reached through it, so a missing trips object
     * leaves all measures and lists unreachable at once.
     */
    private TripsBean trips;

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public TripsBean getTrips() {
        return trips;
    }

    public void setTrips(TripsBean trips) {
        this.trips = trips;
    }

    /**
     * Measures, route and events of the trip.
     */
    public static class TripsBean {
        /**
         * travelDate, startTime and endTime are epoch milliseconds held in primitive longs, so an
         * absent one reads 0.
         */
        private long travelDate;
        private long startTime;
        private long endTime;
        /**
         * Its own value, not computed here from startTime and endTime; 5400000 ms, for example, is
         * 90 minutes (5400000 / 60000).
         */
        private long duration;
        /**
         * In milliseconds like duration, but nothing here ties the two together. A share of idle
         * time is the caller's division: 600000 of 5400000 is one ninth.
         */
        private long idleTime;
        /**
         * The measures from here to cost are text and must be parsed; an empty or null one makes
         * Double.parseDouble throw.
         */
        private String distance;
        private String averageSpeed;
        private String topSpeed;
        private String dayDrive;
        private String nightDrive;
        private String totalFuelConsumption;
        private String fuelEfficiency;
        private String cost;
        /**
         * Its accessors are getIsFavouriteTrip and setIsFavouriteTrip rather than the usual
         * isFavouriteTrip form, so code looking for that name will not find it.
         */
        private boolean isFavouriteTrip;
        /**
         * The four counts are separate fields, not list sizes. Nothing keeps numHardAcceleration
         * equal to hardAcceleration.size(), so a screen that shows a count and also draws the list
         * may show two different numbers.
         */
        private int numHardAcceleration;
        private int numHardBraking;
        private int numHardCornering;
        /**
         * Speed, valet and curfew alerts have no count field, so their list size is their only
         * count.
         */
        private int numBoundary;
        /**
         * The start and end points use the same FullLocation shape as the route points but are
         * stored apart from fullLocation; whether they also appear in it is not fixed here.
         */
        private FullLocation startLocation;
        private FullLocation endLocation;
        /**
         * The route as an ordered list of text coordinate pairs. Like every list field, it stays
         * null if absent, so iterate only after a null check.
         */
        private List<FullLocation> fullLocation;
        /**
         * Each event list holds its own subclass of TripEvent, so a method taking List<? extends
         * TripEvent> can read the position, distance and time of any of them.
         */
        private List<HardAcceleration> hardAcceleration;
        private List<HardBraking> hardBraking;
        private List<HardCornering> hardCornering;
        private List<SpeedViolation> speedViolation;
        private List<ValetViolation> valetViolation;
        private List<Boundary> boundary;
        private List<CurfewViolation> curfewViolation;
        /**
         * The style names are plain strings; this class fixes no set of them.
         */
        private List<DriveStyles> driveStyles;

        public long getTravelDate() {
            return travelDate;
        }

        public void setTravelDate(long travelDate) {
            this.travelDate = travelDate;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getIdleTime() {
            return idleTime;
        }

        public void setIdleTime(long idleTime) {
            this.idleTime = idleTime;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getAverageSpeed() {
            return averageSpeed;
        }

        public void setAverageSpeed(String averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }

        public String getDayDrive() {
            return dayDrive;
        }

        public void setDayDrive(String dayDrive) {
            this.dayDrive = dayDrive;
        }

        public String getNightDrive() {
            return nightDrive;
        }

        public void setNightDrive(String nightDrive) {
            this.nightDrive = nightDrive;
        }

        public String getTotalFuelConsumption() {
            return totalFuelConsumption;
        }

        public void setTotalFuelConsumption(String totalFuelConsumption) {
            this.totalFuelConsumption = totalFuelConsumption;
        }

        public String getFuelEfficiency() {
            return fuelEfficiency;
        }

        public void setFuelEfficiency(String fuelEfficiency) {
            this.fuelEfficiency = fuelEfficiency;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public boolean getIsFavouriteTrip() {
            return isFavouriteTrip;
        }

        public void setIsFavouriteTrip(boolean isFavouriteTrip) {
            this.isFavouriteTrip = isFavouriteTrip;
        }

        public int getNumHardAcceleration() {
            return numHardAcceleration;
        }

        public void setNumHardAcceleration(int numHardAcceleration) {
            this.numHardAcceleration = numHardAcceleration;
        }

        public int getNumHardBraking() {
            return numHardBraking;
        }

        public void setNumHardBraking(int numHardBraking) {
            this.numHardBraking = numHardBraking;
        }

        public int getNumHardCornering() {
            return numHardCornering;
        }

        public void setNumHardCornering(int numHardCornering) {
            this.numHardCornering = numHardCornering;
        }

        public int getNumBoundary() {
            return numBoundary;
        }

        public void setNumBoundary(int numBoundary) {
            this.numBoundary = numBoundary;
        }

        public FullLocation getStartLocation() {
            return startLocation;
        }

        public void setStartLocation(FullLocation startLocation) {
            this.startLocation = startLocation;
        }

        public FullLocation getEndLocation() {
            return endLocation;
        }

        public void setEndLocation(FullLocation endLocation) {
            this.endLocation = endLocation;
        }

        public List<FullLocation> getFullLocation() {
            return fullLocation;
        }

        public void setFullLocation(List<FullLocation> fullLocation) {
            this.fullLocation = fullLocation;
        }

        public List<HardAcceleration> getHardAcceleration() {
            return hardAcceleration;
        }

        public void setHardAcceleration(List<HardAcceleration> hardAcceleration) {
            this.hardAcceleration = hardAcceleration;
        }

        public List<HardBraking> getHardBraking() {
            return hardBraking;
        }

        public void setHardBraking(List<HardBraking> hardBraking) {
            this.hardBraking = hardBraking;
        }

        public List<HardCornering> getHardCornering() {
            return hardCornering;
        }

        public void setHardCornering(List<HardCornering> hardCornering) {
            this.hardCornering = hardCornering;
        }

        public List<SpeedViolation> getSpeedViolation() {
            return speedViolation;
        }

        public void setSpeedViolation(List<SpeedViolation> speedViolation) {
            this.speedViolation = speedViolation;
        }

        public List<ValetViolation> getValetViolation() {
            return valetViolation;
        }

        public void setValetViolation(List<ValetViolation> valetViolation) {
            this.valetViolation = valetViolation;
        }

        public List<Boundary> getBoundary() {
            return boundary;
        }

        public void setBoundary(List<Boundary> boundary) {
            this.boundary = boundary;
        }

        public List<CurfewViolation> getCurfewViolation() {
            return curfewViolation;
        }

        public void setCurfewViolation(List<CurfewViolation> curfewViolation) {
            this.curfewViolation = curfewViolation;
        }

        public List<DriveStyles> getDriveStyles() {
            return driveStyles;
        }

        public void setDriveStyles(List<DriveStyles> driveStyles) {
            this.driveStyles = driveStyles;
        }
    }

    /**
     * A point of the route; also the form of the start and end points.
     */
    public static class FullLocation {
        /**
         * Coordinates as text; parse both with Double.parseDouble before building a map point,
         * latitude first.
         */
        private String latitude;
        private String longitude;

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

    /**
     * An event on the route: where and when it happened and the distance driven by then (metres).
     */
    public static class TripEvent {
        /**
         * Holds the fields every event kind shares. The subclasses add none, so the only
         * difference between them is which TripsBean list they sit in.
         */
        private String latitude;
        private String longitude;
        /**
         * Metres as text: "1500" is 1.5 km after dividing by 1000.
         */
        private String distance;
        /**
         * Epoch milliseconds. Subtracting the TripsBean startTime gives the time into the trip;
         * 120000, for example, is two minutes after the start.
         */
        private long timestamp;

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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * A hard acceleration.
     */
    public static class HardAcceleration extends TripEvent {
    }

    /**
     * A hard braking.
     */
    public static class HardBraking extends TripEvent {
    }

    /**
     * A hard cornering.
     */
    public static class HardCornering extends TripEvent {
    }

    /**
     * An overspeed alert.
     */
    public static class SpeedViolation extends TripEvent {
    }

    /**
     * A valet-parking alert.
     */
    public static class ValetViolation extends TripEvent {
    }

    /**
     * A geofence alert.
     */
    public static class Boundary extends TripEvent {
    }

    /**
     * A curfew alert.
     */
    public static class CurfewViolation extends TripEvent {
    }

    /**
     * Time spent in one driving style, in milliseconds.
     */
    public static class DriveStyles {
        private String style;
        /**
         * Milliseconds: 90000 is one and a half minutes (90000 / 60000.0).
         */
        private long duration;

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
