// Part of the backend stand-in (see Backend): the driving-behaviour alert config (overspeed,
// curfew, geofence, valet parking). A change is a remote command sent to the car: it is checked,
// answered ONGOING with an id, and applied to the saved config once its polled status is SUCCESS.
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class BehaviorRoutes {

    private static final String BASE = "/alfa_app_access_layer/v1/tsp/da";
    private static final String TYPE = "behaviorConfig";
    private static final String[] KINDS = {"speed", "curfew", "geofence"};
    private static final Set<String> DAYS = new HashSet<>(java.util.Arrays.asList(
            "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"));
    /** Rules of one kind a car holds at most. */
    private static final int MAX_RULES = 5;

    private BehaviorRoutes() {
    }

    static void register(Backend backend) {
        // The saved config of the signed-in user's current car.
        backend.route("GET", BASE + "/config", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("uin", backend.userOf(call));
            data.addProperty("din", key(backend, call));
            data.add("config", config(backend, call).deepCopy());
            data.addProperty("timestamp", System.currentTimeMillis());
            return data;
        });

        // A change: the kinds present in the body replace the saved ones when the command succeeds;
        // a change the car would refuse ends as FAIL.
        backend.route("POST", BASE + "/config", call -> {
            JsonObject change = call.body();
            JsonObject command = new JsonObject();
            command.addProperty("type", TYPE);
            command.addProperty("key", key(backend, call));
            command.add("change", change);
            String id = backend.startCommand(command, valid(change) ? "SUCCESS" : "FAIL");
            JsonObject data = new JsonObject();
            data.addProperty("status", "ONGOING");
            data.addProperty("platformResponseId", id);
            return data;
        });

        // The status of a change: ONGOING on the first poll, then its result.
        backend.route("GET", BASE + "/command/status", call -> {
            String id = call.header("platformResponseId");
            JsonObject command = id == null ? null : backend.command(id);
            if (command == null || !TYPE.equals(command.get("type").getAsString())) {
                return Backend.fail(29900, "指令不存在");
            }
            String status = backend.pollCommand(id);
            if ("pending".equals(status)) {
                status = "ONGOING";
            } else if ("SUCCESS".equals(status) && !command.has("applied")) {
                JsonObject saved = configs(backend).getAsJsonObject(command.get("key").getAsString());
                JsonObject change = command.getAsJsonObject("change");
                for (String kind : new String[]{"speed", "curfew", "geofence", "valet"}) {
                    if (change.has(kind) && !change.get(kind).isJsonNull()) {
                        saved.add(kind, change.get(kind).deepCopy());
                    }
                }
                command.addProperty("applied", true);
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", status);
            return data;
        });
    }

    /** Configs are kept per car: the one the call names (din header), else the user's current car. */
    private static String key(Backend backend, Backend.Call call) {
        JsonObject car = CarRoutes.current(backend, call);
        return car == null ? "" : car.get("din").getAsString();
    }

    private static JsonObject configs(Backend backend) {
        if (!backend.state.has("behaviorConfigs")) {
            backend.state.add("behaviorConfigs", new JsonObject());
        }
        return backend.state.getAsJsonObject("behaviorConfigs");
    }

    private static JsonObject config(Backend backend, Backend.Call call) {
        String key = key(backend, call);
        JsonObject all = configs(backend);
        if (!all.has(key)) {
            all.add(key, new JsonObject());
        }
        return all.getAsJsonObject(key);
    }

    /** What the car accepts: at most five named rules a kind, distinct names, sound times and shapes. */
    private static boolean valid(JsonObject change) {
        for (String kind : KINDS) {
            if (!change.has(kind) || change.get(kind).isJsonNull()) {
                continue;
            }
            JsonArray rules = change.getAsJsonArray(kind);
            if (rules.size() > MAX_RULES) {
                return false;
            }
            Set<String> names = new HashSet<>();
            for (JsonElement element : rules) {
                JsonObject rule = element.getAsJsonObject();
                String name = text(rule, "name");
                if (name.isEmpty() || !names.add(name) || !validTimes(rule)) {
                    return false;
                }
                if (kind.equals("speed") && number(rule, "thresholdAbsolute") <= 0) {
                    return false;
                }
                if (kind.equals("geofence") && !validShape(rule)) {
                    return false;
                }
            }
        }
        if (change.has("valet") && !change.get("valet").isJsonNull()) {
            return number(change.getAsJsonObject("valet"), "radius") > 0;
        }
        return true;
    }

    private static boolean validTimes(JsonObject rule) {
        if (!rule.has("times") || !rule.get("times").isJsonArray() || rule.getAsJsonArray("times").size() == 0) {
            return false;
        }
        for (JsonElement element : rule.getAsJsonArray("times")) {
            JsonObject day = element.getAsJsonObject();
            if (!DAYS.contains(text(day, "day")) || !day.has("timings")) {
                return false;
            }
            for (JsonElement timing : day.getAsJsonArray("timings")) {
                String start = text(timing.getAsJsonObject(), "startTime");
                String end = text(timing.getAsJsonObject(), "endTime");
                if (!start.matches("([01]\\d|2[0-3]):[0-5]\\d") || !end.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean validShape(JsonObject rule) {
        String shape = text(rule, "shape");
        if (shape.equals("RADIUS")) {
            return rule.has("center") && rule.get("center").isJsonObject() && number(rule, "radius") > 0;
        }
        return shape.equals("POLYGON") && rule.has("path") && rule.get("path").isJsonArray()
                && rule.getAsJsonArray("path").size() >= 3;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    private static double number(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsDouble() : 0;
    }
}
