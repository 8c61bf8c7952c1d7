// Part of the backend stand-in (see Backend): where the car is. The app asks the car to report
// its position (a remote command whose polled status moves on to a result), then reads the last
// reported position. Positions are kept per car (the one the call names by its din header, else
// the user's current car) under "carLocations".
package com.d2c.stub.backend;

import com.google.gson.JsonObject;

final class LocationRoutes {

    private static final String BASE = "/alfa_app_access_layer/v1/tsp/vf";
    private static final String TYPE = "positionUpdate";

    private LocationRoutes() {
    }

    static void register(Backend backend) {
        // Asks the car for a fresh position: a car with no known position is not connected.
        backend.route("GET", BASE + "/update", call -> {
            String key = key(backend, call);
            JsonObject command = new JsonObject();
            command.addProperty("type", TYPE);
            command.addProperty("key", key);
            String id = backend.startCommand(command, location(backend, key) != null ? "SUCCESS" : "FAIL_VEHICLE_NOT_CONNECTED");
            JsonObject data = new JsonObject();
            data.addProperty("requestId", id);
            data.addProperty("status", "ONGOING");
            return data;
        });

        // The status of that request; a successful one stamps the position with the time it came in.
        backend.route("GET", BASE + "/status", call -> {
            String id = call.header("platformResponseId");
            JsonObject command = id == null ? null : backend.command(id);
            if (command == null || !TYPE.equals(command.get("type").getAsString())) {
                return Backend.fail(29900, "指令不存在");
            }
            String status = backend.pollCommand(id);
            if ("pending".equals(status)) {
                status = "ONGOING";
            } else if ("SUCCESS".equals(status)) {
                location(backend, command.get("key").getAsString()).addProperty("timestamp", System.currentTimeMillis());
            }
            JsonObject data = new JsonObject();
            data.addProperty("requestId", id);
            data.addProperty("status", status);
            return data;
        });

        // The last position the car reported.
        backend.route("GET", BASE + "/location", call -> {
            JsonObject location = location(backend, key(backend, call));
            if (location == null) {
                return Backend.fail(40401, "未获取到车辆位置");
            }
            JsonObject point = new JsonObject();
            point.add("latitude", location.get("latitude"));
            point.add("longitude", location.get("longitude"));
            JsonObject data = new JsonObject();
            data.add("data", point);
            data.addProperty("timestamp", location.has("timestamp") ? location.get("timestamp").getAsLong() : 0);
            data.addProperty("title", location.has("title") ? location.get("title").getAsString() : "");
            data.addProperty("address", location.has("address") ? location.get("address").getAsString() : "");
            return data;
        });
    }

    private static String key(Backend backend, Backend.Call call) {
        JsonObject car = CarRoutes.current(backend, call);
        return car == null ? "" : car.get("din").getAsString();
    }

    /** The saved position under this key, or null when the car has never reported one. */
    static JsonObject location(Backend backend, String key) {
        if (!backend.state.has("carLocations") || !backend.state.getAsJsonObject("carLocations").has(key)) {
            return null;
        }
        return backend.state.getAsJsonObject("carLocations").getAsJsonObject(key);
    }
}
