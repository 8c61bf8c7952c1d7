// Part of the backend stand-in (see Backend): what the home page reads besides the car itself —
// the unread message count (per user under "unreadMessages"), the system notices (under
// "systemMessages", served by their own service without the code/msg/data envelope), the stolen
// vehicle (SVL) mode per car (under "svlModes") and its hot line per brand (under "svlNumbers"),
// the latest off-road trip (from "offRoadTrips") and the latest trip report (from "trips").
package com.d2c.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "/alfa_app_access_layer/v1/user/msg/count", call -> {
            String uin = call.query.get("uin");
            JsonObject counts = backend.state.getAsJsonObject("unreadMessages");
            // As text: the app shows the data as it comes ("3", or "99+" past 99).
            return String.valueOf(uin != null && counts.has(uin) ? counts.get(uin).getAsInt() : 0);
        });

        // The notice service is not the gateway: it asks for no signed-in user.
        backend.open("GET", "/app/sys-message/api/v1/sys_message", call -> {
            JsonObject body = new JsonObject();
            body.add("datas", backend.state.getAsJsonArray("systemMessages"));
            return new Backend.Raw(body);
        });

        // The current car's SVL mode; a car never put into it is not active.
        backend.route("GET", "/alfa_app_access_layer/v1/tsp/device_shadow/svl/mode", call -> {
            JsonObject car = CarRoutes.current(backend, call);
            JsonObject modes = backend.state.getAsJsonObject("svlModes");
            String din = car == null ? "" : car.get("din").getAsString();
            if (modes.has(din)) {
                return modes.get(din);
            }
            JsonObject data = new JsonObject();
            data.addProperty("active", false);
            data.addProperty("lastUpdateTimestamp", 0);
            return data;
        });

        backend.route("GET", "/alfa_app_access_layer/v1/tsp/svl/number", call -> {
            JsonObject numbers = backend.state.getAsJsonObject("svlNumbers");
            String brand = call.header("brand");
            if (brand == null || !numbers.has(brand)) {
                return Backend.fail(40404, "未找到SVL专线");
            }
            JsonObject data = new JsonObject();
            data.add("number", numbers.get(brand));
            return data;
        });

        // The user's newest off-road trip of this car, or no data when there is none.
        backend.route("GET", "/alfa_app_access_layer/v1/off-road/trip/latest", call -> {
            JsonObject all = backend.state.getAsJsonObject("offRoadTrips");
            String user = backend.userOf(call);
            JsonObject latest = null;
            if (all.has(user)) {
                for (JsonElement element : all.getAsJsonArray(user)) {
                    JsonObject trip = element.getAsJsonObject();
                    if (trip.get("vin").getAsString().equals(call.query.get("vin")) && (latest == null
                            || Long.parseLong(trip.get("startTime").getAsString()) > Long.parseLong(latest.get("startTime").getAsString()))) {
                        latest = trip;
                    }
                }
            }
            if (latest == null) {
                return null;
            }
            // The card shows every field as it comes, so the start time goes out as display text.
            JsonObject shown = latest.deepCopy();
            shown.addProperty("startTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                    .format(new Date(Long.parseLong(latest.get("startTime").getAsString()))));
            return shown;
        });

        // The home page's trip card: the newest trip of the car named in the body.
        backend.route("POST", "/alfa_app_access_layer/v1/tsp/trip/index/page", call -> {
            JsonObject trips = backend.state.getAsJsonObject("trips");
            String vin = call.str("vin");
            JsonObject latest = null;
            if (vin != null && trips.has(vin)) {
                for (JsonElement element : trips.getAsJsonArray(vin)) {
                    JsonObject trip = element.getAsJsonObject();
                    if (latest == null || trip.get("startTime").getAsLong() > latest.get("startTime").getAsLong()) {
                        latest = trip;
                    }
                }
            }
            JsonObject data = new JsonObject();
            if (latest != null) {
                for (String key : new String[]{"tripId", "startTime", "endTime", "distance", "mapUrl"}) {
                    if (latest.has(key)) {
                        data.add(key, latest.get(key));
                    }
                }
            }
            return data;
        });
    }
}
