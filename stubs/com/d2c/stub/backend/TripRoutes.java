// Part of the backend stand-in (see Backend): driving reports, trips and eco-driving advice.
// Trips are kept per car (vin) under "trips", newest first, as the car reported them: times,
// distance, top speed, idle time, fuel and energy use, price per litre (null when none applied),
// favourite flag, addresses, route points, driving events [lat, lng, time], driving styles and
// eco scores. What the screens read is computed from them: the DAY/WEEK/MONTH ranges that hold
// trips, day groups and totals, costs (fuel used x price per litre), scores, and advice picked by
// score band (below 40, below 70, else) from the texts under "ecoTips". The report settings write
// the car's default price under "reportSettings" (it is for trips recorded later, so the kept
// trips keep theirs) or one trip's price and favourite flag.
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every handler reads a car's trips through trips(), which puts the stored JSON objects themselves
 * into a new list. Edits to a found trip, as the setting route makes, therefore change the shared
 * state. Ranges come from range(), which uses the JVM's default calendar and time zone. Range
 * selection and day grouping rely on the stored trips being newest first. INDEXES and SCORES are
 * parallel arrays: entry i of each names the same index.
 */
final class TripRoutes {

    private static final String BASE = "/alfa_app_access_layer/v1/tsp";
    private static final String[] INDEXES = {"Acceleration", "Deceleration", "Speed", "Regeneration", "Gear"};
    private static final String[] SCORES = {"accelerationScore", "decelerationScore", "speedScore", "regenerationScore", "shiftingScore"};

    private TripRoutes() {
    }

    static void register(Backend backend) {
        // The ranges of the type (DAY, WEEK, MONTH) that hold trips, newest first.
        Backend.Handler selection = call -> {
            List<JsonObject> trips = trips(backend, call.header("vin"));
            String period = period(call.query.get("type"));
            // A missing vin is reported before a bad type.
            if (trips == null || period == null) {
                return trips == null ? noCar() : Backend.fail(40002, "报告类型无效");
            }
            JsonArray ranges = new JsonArray();
            // Trips of one range are adjacent because trips are newest first, so comparing with
            // the last start adds each range once.
            long lastStart = -1;
            for (JsonObject trip : trips) {
                long[] range = range(num(trip, "startTime").longValue(), period);
                if (range[0] != lastStart) {
                    JsonObject item = new JsonObject();
                    item.addProperty("startTime", range[0]);
                    item.addProperty("endTime", range[1]);
                    ranges.add(item);
                    lastStart = range[0];
                }
            }
            return ranges;
        };
        backend.route("GET", BASE + "/eco/trip/dateSelection", selection);
        backend.route("GET", BASE + "/trip/report/selected", selection);

        // The newest trip's eco report.
        backend.route("GET", BASE + "/eco/trip/lastTrip", call -> {
            List<JsonObject> trips = trips(backend, call.header("vin"));
            if (trips == null) {
                return noCar();
            }
            return trips.isEmpty() ? null : lastTrip(backend, trips.get(0));
        });

        // The best eco score of all trips.
        backend.route("GET", BASE + "/eco/trip/bestScore", call -> {
            List<JsonObject> trips = trips(backend, call.header("vin"));
            if (trips == null) {
                return noCar();
            }
            if (trips.isEmpty()) {
                return null;
            }
            int best = 0;
            for (JsonObject trip : trips) {
                best = Math.max(best, eco(trip, "ecoScore"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("ecoScore", best);
            return data;
        });

        // dayTrip / weekTrip / monthTrip: the eco summary of a range (the newest one when no
        // startTime is given) and its trips' scores, one list a day.
        backend.route("GET", BASE + "/eco/trip/{type}", call -> {
            List<JsonObject> trips = trips(backend, call.header("vin"));
            String period = period(call.vars.get("type"));
            if (trips == null || period == null) {
                return trips == null ? noCar() : Backend.fail(40002, "报告类型无效");
            }
            long[] range = chosenRange(trips, period, call.query.get("startTime"), call.query.get("endTime"));
            List<JsonObject> chosen = within(trips, range);
            if (chosen.isEmpty()) {
                return null;
            }
            return scoreReport(backend, chosen, range);
        });

        // Advice for the scores sent: per index a title, an advice and more tips by band, and the
        // other tips for the engine type sent (all of them when none is sent).
        backend.route("POST", BASE + "/eco/tips/all", call -> {
            JsonObject body = call.body();
            JsonObject tips = backend.state.getAsJsonObject("ecoTips");
            JsonArray sub = new JsonArray();
            for (int i = 0; i < INDEXES.length; i++) {
                JsonObject texts = tips.getAsJsonObject(INDEXES[i]);
                // A missing score counts as 0. The band picks entry 0, 1 or 2 of the title and
                // advice arrays, e.g. a score of 55 gives entry 1.
                int band = band(body.has(SCORES[i]) ? body.get(SCORES[i]).getAsInt() : 0);
                sub.add(advice("SUBTITLE", INDEXES[i], texts.getAsJsonArray("title").get(band).getAsString()));
                sub.add(advice("SUB", INDEXES[i], texts.getAsJsonArray("advice").get(band).getAsString()));
                for (JsonElement more : texts.getAsJsonArray("more")) {
                    sub.add(advice("SUMOTHER", INDEXES[i], more.getAsString()));
                }
            }
            String engineType = body.has("engineType") ? body.get("engineType").getAsString() : "";
            JsonArray summary = new JsonArray();
            for (JsonElement element : tips.getAsJsonArray("other")) {
                JsonArray types = element.getAsJsonObject().getAsJsonArray("engineType");
                // An empty engine type keeps every entry; otherwise only entries tagged ALL or
                // tagged with the sent type are kept.
                if (engineType.isEmpty() || types.contains(new JsonPrimitive("ALL"))
                        || types.contains(new JsonPrimitive(engineType))) {
                    // The copy keeps the added "type" out of the stored tips.
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    item.addProperty("type", "SUMOTHER");
                    summary.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("subSummary", sub);
            data.add("summary", summary);
            return data;
        });

        // One trip's summary for the report page (null for a trip the car doesn't have).
        backend.route("GET", BASE + "/trip/report/index/page/summary/{tripId}", call -> {
            List<JsonObject> trips = trips(backend, call.header("vin"));
            if (trips == null) {
                return noCar();
            }
            JsonObject trip = find(trips, call.vars.get("tripId"));
            if (trip == null) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.addProperty("tripId", trip.get("tripId").getAsString());
            data.addProperty("startTime", num(trip, "startTime").longValue());
            data.addProperty("distance", text(num(trip, "distance").doubleValue()));
            data.addProperty("duration", String.valueOf(duration(trip)));
            data.addProperty("averageSpeed", text(averageSpeed(trip)));
            data.addProperty("cost", cost(trip) == null ? "" : text(cost(trip)));
            data.addProperty("fuelEfficiency", text(num(trip, "fuelEfficiency").doubleValue()));
            data.addProperty("energyEfficiency", text(num(trip, "energyEfficiency").doubleValue()));
            data.addProperty("numTriggers", String.valueOf(alerts(trip)));
            return data;
        });

        // A page of trips (pageNum is the offset) of a range, or of all trips for queryType 4,
        // grouped by day; the first group also carries the totals of the whole range, which the
        // report page reads. numRecords is the number of trips on this page.
        backend.route("POST", BASE + "/trip/report/page/list", call -> {
            List<JsonObject> trips = trips(backend, call.str("vin"));
            if (trips == null) {
                return noCar();
            }
            String period = period(call.str("queryType"));
            List<JsonObject> chosen = period == null ? trips
                    : within(trips, chosenRange(trips, period, call.str("startTime"), call.str("endTime")));
            // The subList bounds are clamped, so an offset past the end gives an empty page and no
            // groups; e.g. pageNum 10 with pageSize 10 takes trips 10 to 19.
            int offset = Math.max(0, intOf(call.str("pageNum"), 0));
            int size = Math.max(1, intOf(call.str("pageSize"), 10));
            List<JsonObject> page = chosen.subList(Math.min(offset, chosen.size()), Math.min(offset + size, chosen.size()));
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (JsonObject trip : page) {
                long start = num(trip, "startTime").longValue();
                // A new group starts when this trip's day differs from the day of the group's
                // first trip.
                if (group == null || range(group.get("startTime").getAsLong(), "DAY")[0] != range(start, "DAY")[0]) {
                    group = new JsonObject();
                    group.addProperty("startTime", start);
                    group.addProperty("numFavouriteTrips", 0);
                    group.add("trips", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("trips").add(listEntry(backend, trip));
                if (trip.get("isFavourite").getAsBoolean()) {
                    group.addProperty("numFavouriteTrips", group.get("numFavouriteTrips").getAsInt() + 1);
                }
            }
            if (groups.size() > 0) {
                addTotals(groups.get(0).getAsJsonObject(), chosen);
            }
            JsonObject data = new JsonObject();
            data.add("data", groups);
            data.addProperty("numRecords", page.size());
            return data;
        });

        // One trip in full: route, end points, events, styles and totals.
        backend.route("POST", BASE + "/trip/report/detail/info", call -> {
            List<JsonObject> trips = trips(backend, call.str("vin"));
            if (trips == null) {
                return noCar();
            }
            JsonObject trip = find(trips, call.str("tripId"));
            return trip == null ? null : detail(trip);
        });

        // The report setting of one trip, or the car's default one for an empty tripId.
        backend.route("POST", BASE + "/trip/report/setting/info", call -> {
            String vin = call.str("vin");
            List<JsonObject> trips = trips(backend, vin);
            if (trips == null) {
                return noCar();
            }
            String tripId = call.str("tripId");
            JsonObject data = new JsonObject();
            data.addProperty("currency", "CNY");
            data.addProperty("isBusiness", false);
            if (tripId == null || tripId.isEmpty()) {
                // A car with no default price yet gives costPerLiter as JSON null.
                JsonObject settings = settings(backend, vin);
                data.add("costPerLiter", settings.get("costPerLiter"));
                return data;
            }
            JsonObject trip = find(trips, tripId);
            if (trip == null) {
                return Backend.fail(40401, "行程不存在");
            }
            data.add("costPerLiter", trip.get("costPerLiter"));
            data.addProperty("isFavorite", trip.get("isFavourite").getAsBoolean());
            return data;
        });

        // One trip's price per litre and favourite flag.
        backend.route("POST", BASE + "/trip/report/setting", call -> {
            List<JsonObject> trips = trips(backend, call.str("vin"));
            if (trips == null) {
                return noCar();
            }
            JsonObject trip = find(trips, call.str("tripId"));
            if (trip == null) {
                return Backend.fail(40401, "行程不存在");
            }
            String price = price(call.str("oilPrice"));
            if (price == null) {
                return Backend.fail(40003, "油价无效");
            }
            trip.addProperty("costPerLiter", price);
            // A missing isFavorite clears the flag, and a valid price is required even when only
            // the flag changes.
            trip.addProperty("isFavourite", call.body().has("isFavorite") && call.body().get("isFavorite").getAsBoolean());
            return null;
        });

        // The car's default price per litre, for trips recorded from now on.
        backend.route("POST", BASE + "/trip/report/all/setting", call -> {
            String vin = call.str("vin");
            if (trips(backend, vin) == null) {
                return noCar();
            }
            String price = price(call.str("oilPrice"));
            if (price == null) {
                return Backend.fail(40003, "油价无效");
            }
            JsonObject settings = settings(backend, vin);
            settings.addProperty("costPerLiter", price);
            settings.addProperty("currency", call.str("currency") == null ? "CNY" : call.str("currency"));
            return null;
        });
    }

    /** The car's trips, newest first (empty when it has none), or null when no car is named. */
    static List<JsonObject> trips(Backend backend, String vin) {
        if (vin == null || vin.isEmpty()) {
            return null;
        }
        JsonObject byCar = backend.state.getAsJsonObject("trips");
        List<JsonObject> trips = new ArrayList<>();
        if (byCar != null && byCar.has(vin)) {
            for (JsonElement element : byCar.getAsJsonArray(vin)) {
                trips.add(element.getAsJsonObject());
            }
        }
        return trips;
    }

    private static Backend.Reply noCar() {
        return Backend.fail(40001, "缺少车辆信息");
    }

    private static JsonObject settings(Backend backend, String vin) {
        if (!backend.state.has("reportSettings")) {
            backend.state.add("reportSettings", new JsonObject());
        }
        JsonObject byCar = backend.state.getAsJsonObject("reportSettings");
        if (!byCar.has(vin)) {
            byCar.add(vin, new JsonObject());
        }
        return byCar.getAsJsonObject(vin);
    }

    private static JsonObject find(List<JsonObject> trips, String tripId) {
        for (JsonObject trip : trips) {
            if (trip.get("tripId").getAsString().equals(tripId)) {
                return trip;
            }
        }
        return null;
    }

    /** DAY, WEEK or MONTH for the app's names of a period ("1".."3", "dayTrip"...), else null. */
    private static String period(String type) {
        if ("DAY".equals(type) || "1".equals(type) || "dayTrip".equals(type)) {
            return "DAY";
        } else if ("WEEK".equals(type) || "2".equals(type) || "weekTrip".equals(type)) {
            return "WEEK";
        } else if ("MONTH".equals(type) || "3".equals(type) || "monthTrip".equals(type)) {
            return "MONTH";
        }
        return null;
    }

    /** The first and last millisecond of the day, week (from Monday) or month holding time. */
    private static long[] range(long time, String period) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int step = Calendar.DATE;
        if ("WEEK".equals(period)) {
            // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Sunday (1) gives 6, Monday
            // (2) gives 0, Saturday (7) gives 5.
            calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            step = Calendar.WEEK_OF_YEAR;
        } else if ("MONTH".equals(period)) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            step = Calendar.MONTH;
        }
        long start = calendar.getTimeInMillis();
        calendar.add(step, 1);
        // The end is one millisecond before the next range starts, so both bounds are inclusive,
        // as within() tests them.
        return new long[]{start, calendar.getTimeInMillis() - 1};
    }

    /** The range asked for, or the newest range of the period when no start time is given. */
    private static long[] chosenRange(List<JsonObject> trips, String period, String start, String end) {
        long from = longOf(start);
        // A start that is missing or unparsable (0) picks the newest trip's range. An empty list
        // gives {0, -1}, which within() matches with no trip.
        if (from > 0) {
            long to = longOf(end);
            // A start given without an end runs to the end of the period that holds it.
            return new long[]{from, to > 0 ? to : range(from, period)[1]};
        }
        return trips.isEmpty() ? new long[]{0, -1} : range(num(trips.get(0), "startTime").longValue(), period);
    }

    private static List<JsonObject> within(List<JsonObject> trips, long[] range) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject trip : trips) {
            long start = num(trip, "startTime").longValue();
            if (start >= range[0] && start <= range[1]) {
                chosen.add(trip);
            }
        }
        return chosen;
    }

    private static JsonObject lastTrip(Backend backend, JsonObject trip) {
        JsonObject data = new JsonObject();
        int ecoScore = eco(trip, "ecoScore");
        data.addProperty("tips", overallTip(backend, ecoScore));
        data.addProperty("tripId", trip.get("tripId").getAsString());
        data.addProperty("travelDate", num(trip, "startTime").longValue());
        for (String key : new String[]{"ecoScore", "accelerationScore", "decelerationScore", "speedScore",
                "regenerationScore", "shiftingScore"}) {
            data.addProperty(key, eco(trip, key));
        }
        double fuel = num(trip, "fuelEfficiency").doubleValue();
        data.addProperty("fuelConsumptionRate", fuel);
        data.add("fuelConsumptionRateObject", fuelObject(fuel));
        data.addProperty("averageSpeed", round(averageSpeed(trip)));
        data.addProperty("speedUnits", "km/h");
        data.addProperty("elapsedTime", duration(trip));
        data.addProperty("distanceTravelled", num(trip, "distance").doubleValue());
        data.addProperty("distanceUnits", "km");
        data.addProperty("percentDrivenElectricOnly", (double) eco(trip, "percentDrivenElectricOnly"));
        data.addProperty("quantityofCO2Saved", (double) eco(trip, "co2Saved"));
        return data;
    }

    /** Totals and mean scores of the trips of a range, and their scores grouped by day. */
    private static JsonObject scoreReport(Backend backend, List<JsonObject> trips, long[] range) {
        double distance = 0;
        double fuel = 0;
        double electric = 0;
        long time = 0;
        int co2 = 0;
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"ecoScore", "accelerationScore", "decelerationScore", "speedScore",
                "regenerationScore", "shiftingScore"}) {
            int sum = 0;
            for (JsonObject trip : trips) {
                sum += eco(trip, key);
            }
            // Means are rounded half up, e.g. scores 70 and 75 average 72.5 and give 73.
            summary.addProperty(key, Math.round((float) sum / trips.size()));
        }
        for (JsonObject trip : trips) {
            double km = num(trip, "distance").doubleValue();
            distance += km;
            fuel += km * num(trip, "fuelEfficiency").doubleValue() / 100;
            electric += km * eco(trip, "percentDrivenElectricOnly");
            time += duration(trip);
            co2 += eco(trip, "co2Saved");
        }
        // Fuel is summed as litres (km x L/100km / 100) and turned back into a rate over the total
        // distance, so longer trips weigh more. For example, 100 km at 5 and 50 km at 8 give 9 L
        // over 150 km, a rate of 6.
        int rate = (int) Math.round(fuel * 100 / distance);
        summary.addProperty("fuelConsumptionRate", rate);
        summary.add("fuelConsumptionRateObject", fuelObject(round(fuel * 100 / distance)));
        summary.addProperty("averageSpeed", (int) Math.round(distance / (time / 3600000.0)));
        summary.addProperty("speedUnits", "km/h");
        summary.addProperty("elapsedTime", time);
        summary.addProperty("distanceTravelled", round(distance));
        summary.addProperty("distanceUnits", "km");
        summary.addProperty("quantityofCO2Saved", co2);
        // The electric-only percentage is weighted by distance in the same way.
        summary.addProperty("percentDrivenElectricOnly", (int) Math.round(electric / distance));

        JsonArray days = new JsonArray();
        JsonArray day = null;
        long dayStart = -1;
        for (JsonObject trip : trips) {
            long start = num(trip, "startTime").longValue();
            if (day == null || range(start, "DAY")[0] != dayStart) {
                day = new JsonArray();
                days.add(day);
                dayStart = range(start, "DAY")[0];
            }
            JsonObject score = new JsonObject();
            score.addProperty("tripId", trip.get("tripId").getAsString());
            score.addProperty("travelDate", start);
            score.addProperty("ecoScore", eco(trip, "ecoScore"));
            day.add(score);
        }
        JsonObject data = new JsonObject();
        data.addProperty("tips", overallTip(backend, summary.get("ecoScore").getAsInt()));
        data.add("summary", summary);
        data.addProperty("startTime", range[0]);
        data.addProperty("endTime", range[1]);
        data.add("ecoTripScoreList", days);
        return data;
    }

    private static JsonObject listEntry(Backend backend, JsonObject trip) {
        JsonObject entry = new JsonObject();
        entry.addProperty("tripId", trip.get("tripId").getAsString());
        entry.addProperty("isFavouriteTrip", trip.get("isFavourite").getAsBoolean());
        entry.addProperty("distance", num(trip, "distance").doubleValue());
        entry.addProperty("cost", cost(trip) == null ? "" : text(cost(trip)));
        entry.addProperty("startTime", num(trip, "startTime").longValue());
        entry.addProperty("endTime", num(trip, "endTime").longValue());
        return entry;
    }

    /** The report page's totals of a range, as text. */
    private static void addTotals(JsonObject target, List<JsonObject> trips) {
        double distance = 0;
        double fuel = 0;
        double energy = 0;
        long time = 0;
        int alerts = 0;
        Double cost = null;
        for (JsonObject trip : trips) {
            double km = num(trip, "distance").doubleValue();
            distance += km;
            fuel += km * num(trip, "fuelEfficiency").doubleValue() / 100;
            energy += km * num(trip, "energyEfficiency").doubleValue() / 100;
            time += duration(trip);
            alerts += alerts(trip);
            if (cost(trip) != null) {
                // The cost stays null until a trip with a price turns up, so a range with no
                // priced trip reports "" rather than 0.
                cost = (cost == null ? 0 : cost) + cost(trip);
            }
        }
        target.addProperty("distance", text(distance));
        target.addProperty("duration", String.valueOf(time));
        target.addProperty("averageSpeed", text(distance / (time / 3600000.0)));
        target.addProperty("fuelConsumptionRate", text(fuel * 100 / distance));
        target.addProperty("energyConsumptionRate", text(energy * 100 / distance));
        target.addProperty("numTriggers", String.valueOf(alerts));
        target.addProperty("numTrips", String.valueOf(trips.size()));
        JsonObject tripsCost = new JsonObject();
        tripsCost.addProperty("CNY", cost == null ? "" : text(cost));
        target.add("tripsCost", tripsCost);
    }

    private static JsonObject detail(JsonObject trip) {
        JsonObject trips = new JsonObject();
        long start = num(trip, "startTime").longValue();
        long end = num(trip, "endTime").longValue();
        double km = num(trip, "distance").doubleValue();
        int day = dayShare(start, end);
        trips.addProperty("travelDate", start);
        trips.addProperty("startTime", start);
        trips.addProperty("endTime", end);
        trips.addProperty("duration", end - start);
        trips.addProperty("idleTime", num(trip, "idleTime").longValue());
        trips.addProperty("distance", text(km));
        trips.addProperty("averageSpeed", text(averageSpeed(trip)));
        trips.addProperty("topSpeed", text(num(trip, "topSpeed").doubleValue()));
        trips.addProperty("dayDrive", String.valueOf(day));
        trips.addProperty("nightDrive", String.valueOf(100 - day));
        trips.addProperty("totalFuelConsumption", text(km * num(trip, "fuelEfficiency").doubleValue() / 100));
        trips.addProperty("fuelEfficiency", text(num(trip, "fuelEfficiency").doubleValue()));
        trips.addProperty("cost", cost(trip) == null ? "" : text(cost(trip)));
        trips.addProperty("isFavouriteTrip", trip.get("isFavourite").getAsBoolean());
        JsonArray route = trip.getAsJsonArray("route");
        JsonArray full = new JsonArray();
        for (JsonElement point : route) {
            full.add(location(point.getAsJsonArray()));
        }
        trips.add("startLocation", full.get(0));
        trips.add("endLocation", full.get(full.size() - 1));
        trips.add("fullLocation", full);
        JsonObject events = trip.getAsJsonObject("events");
        // Each stored event kind becomes a list under its own key. An event is [lat, lng, time].
        for (String kind : events.keySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement element : events.getAsJsonArray(kind)) {
                JsonArray event = element.getAsJsonArray();
                JsonObject item = location(event);
                item.addProperty("distance", text(metresAlong(route, event)));
                item.addProperty("timestamp", event.get(2).getAsLong());
                list.add(item);
            }
            trips.add(kind, list);
        }
        trips.addProperty("numHardAcceleration", count(events, "hardAcceleration"));
        trips.addProperty("numHardBraking", count(events, "hardBraking"));
        trips.addProperty("numHardCornering", count(events, "hardCornering"));
        trips.addProperty("numBoundary", alerts(trip));
        trips.add("driveStyles", trip.getAsJsonArray("driveStyles").deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("startAddress", trip.get("startAddress").getAsString());
        data.addProperty("endAddress", trip.get("endAddress").getAsString());
        data.add("trips", trips);
        return data;
    }

    private static JsonObject location(JsonArray point) {
        JsonObject location = new JsonObject();
        location.addProperty("latitude", point.get(0).getAsString());
        location.addProperty("longitude", point.get(1).getAsString());
        return location;
    }

    /** Metres driven along the route up to the route point nearest the event. */
    private static double metresAlong(JsonArray route, JsonArray event) {
        int nearest = 0;
        for (int i = 1; i < route.size(); i++) {
            // Because the comparison is strict, the first of several equally near points wins.
            if (metres(route.get(i).getAsJsonArray(), event) < metres(route.get(nearest).getAsJsonArray(), event)) {
                nearest = i;
            }
        }
        double along = 0;
        // Sums the leg lengths up to the nearest point, e.g. nearest 2 adds legs 0-1 and 1-2.
        for (int i = 1; i <= nearest; i++) {
            along += metres(route.get(i - 1).getAsJsonArray(), route.get(i).getAsJsonArray());
        }
        return along;
    }

    private static double metres(JsonArray a, JsonArray b) {
        double lat1 = Math.toRadians(a.get(0).getAsDouble());
        double lat2 = Math.toRadians(b.get(0).getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get(1).getAsDouble() - a.get(1).getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine distance on a sphere with a radius of 6371000 m.
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Percent of the trip's minutes driven between 06:00 and 18:00. */
    private static int dayShare(long start, long end) {
        Calendar calendar = Calendar.getInstance();
        int minutes = 0;
        int daylight = 0;
        // Samples once a minute from the start, so a 90-second trip counts 2 minutes (at start and
        // at start + 60 s). A trip of zero or negative length gives 100.
        for (long t = start; t < end; t += 60000) {
            calendar.setTimeInMillis(t);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            minutes++;
            if (hour >= 6 && hour < 18) {
                daylight++;
            }
        }
        return minutes == 0 ? 100 : Math.round(daylight * 100f / minutes);
    }

    private static int count(JsonObject events, String kind) {
        return events.has(kind) ? events.getAsJsonArray(kind).size() : 0;
    }

    /** Driving-behaviour alerts: speed, valet, geofence and curfew violations. */
    private static int alerts(JsonObject trip) {
        JsonObject events = trip.getAsJsonObject("events");
        return count(events, "speedViolation") + count(events, "valetViolation") + count(events, "boundary")
                + count(events, "curfewViolation");
    }

    private static long duration(JsonObject trip) {
        return num(trip, "endTime").longValue() - num(trip, "startTime").longValue();
    }

    private static double averageSpeed(JsonObject trip) {
        return num(trip, "distance").doubleValue() / (duration(trip) / 3600000.0);
    }

    /** Fuel used times the trip's price per litre, or null when no price applied. */
    private static Double cost(JsonObject trip) {
        JsonElement price = trip.get("costPerLiter");
        if (price == null || price.isJsonNull()) {
            return null;
        }
        // For example, 100 km at 6 L/100km and a price of 8 give 48.
        return num(trip, "distance").doubleValue() * num(trip, "fuelEfficiency").doubleValue() / 100 * price.getAsDouble();
    }

    private static JsonObject fuelObject(double fuel) {
        JsonObject object = new JsonObject();
        object.addProperty("fuelConsumption", fuel);
        object.addProperty("fuelConsumptionUnits", "L/100km");
        return object;
    }

    private static JsonObject advice(String type, String subIndex, String cn) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("subIndex", subIndex);
        item.addProperty("cn", cn);
        return item;
    }

    private static String overallTip(Backend backend, int score) {
        return backend.state.getAsJsonObject("ecoTips").getAsJsonArray("overall").get(band(score)).getAsString();
    }

    private static int band(int score) {
        return score < 40 ? 0 : score < 70 ? 1 : 2;
    }

    private static int eco(JsonObject trip, String key) {
        return trip.getAsJsonObject("eco").get(key).getAsInt();
    }

    private static Number num(JsonObject object, String key) {
        return object.get(key).getAsNumber();
    }

    /** A positive price of at most two decimals, as text, or null. */
    private static String price(String text) {
        try {
            BigDecimal price = new BigDecimal(text);
            // Zero, negatives and more than two decimals are rejected: "7.5" passes, while "7.505"
            // and "0" give null. A null text throws inside the try and also gives null.
            return price.signum() > 0 && price.scale() <= 2 ? price.toPlainString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double round(double value) {
        // new BigDecimal(double) takes the exact binary value, so 2.675 rounds to 2.67.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String text(double value) {
        // Trailing zeros are dropped: 12.50 gives "12.5" and 3.00 gives "3".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static long longOf(String text) {
        try {
            // Parsing through a double accepts "1700000000000.0" or exponent forms; any fraction
            // is cut off.
            return text == null ? 0 : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
