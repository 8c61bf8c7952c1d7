// Part of the backend stand-in (see Backend): what the car reports and what the remote commands
// change in it — its doors, engine and trunk per car (under "carStates", read by the RVS status and
// changed by a remote command that succeeds, see RemoteControlRoutes), its condition and health
// report per car (under "vehicleConditions"; a section's health is worked out from its items), the
// advice per health item (under "healthAdvice") and its charging plans per car (under
// "chargePlans", beside the plug and charge state; a saved plan is a command whose polled status
// moves on to a result, and the plan is kept once it has succeeded; a charge-now that succeeds
// leaves the car CHARGING).
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VehicleRoutes {

    private static final String TSP = "/alfa_app_access_layer/v1/tsp";
    private static final String CHARGE_KIND = "chargeSchedule";
    private static final String CHARGE_NOW_KIND = "chargeNow";
    private static final String[][] SECTIONS = {
            {"powerTrain", "isChrgSystemFail", "etcLmpIndSts", "isMILOnRq", "txTemp_Excess"},
            {"brakesAndSuspension", "brakeLampIndicatorSts", "absLampSts"},
            {"oilAndFluids", "isEngineOilLampOn", "oilTempIndicatorRq"},
            {"safety", "srsIndLmpSts", "isTPMIndLmpOnRq", "isBSMServiceReqOn"}};

    private VehicleRoutes() {
    }

    static void register(Backend backend) {
        // Doors, engine and trunk as the car last reported them.
        backend.route("GET", TSP + "/rvs/rvs", call -> {
            JsonObject car = CarRoutes.current(backend, call);
            if (car == null || !has(car, "RVS")) {
                return Backend.fail(29007, "车辆不支持该功能");
            }
            JsonObject state = entry(backend, "carStates", car);
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            if (state != null) {
                JsonObject signals = new JsonObject();
                signals.addProperty("LOCKUNLOCKVEHICLESTS", "LOCKED".equals(str(state, "doors")) ? 2 : 1);
                signals.addProperty("ENGINESTS", "STARTED".equals(str(state, "engine")) ? 1 : 0);
                signals.addProperty("REARTRUNKENABLELASTELSTS", "UNLOCKED".equals(str(state, "trunk")) ? 1 : 0);
                list.add(signals);
                data.add("updateTime", state.get("updateTime"));
            }
            data.add("data", list);
            return data;
        });

        // The condition and health report (the home page asks with a "serviceNamme" header, the
        // condition page without; both get the same report).
        backend.route("GET", TSP + "/sqdf/new_vehicle_condition", call -> {
            JsonObject car = CarRoutes.current(backend, call);
            if (car == null || !has(car, "VHR")) {
                return Backend.fail(29007, "车辆不支持该功能");
            }
            JsonObject stored = entry(backend, "vehicleConditions", car);
            return stored == null ? null : report(stored);
        });

        // What an item of the health report means in the state (colour) it is in.
        backend.route("GET", TSP + "/sqdf/sfs", call -> {
            String field = call.header("field");
            JsonObject advice = backend.state.getAsJsonObject("healthAdvice");
            if (field == null || !advice.has(field)) {
                return Backend.fail(40004, "未找到该检查项");
            }
            String color = "red".equals(call.header("color")) || "yellow".equals(call.header("color"))
                    ? call.header("color") : "green";
            JsonObject item = advice.getAsJsonObject(field);
            JsonObject stored = entry(backend, "vehicleConditions", CarRoutes.current(backend, call));
            JsonObject data = new JsonObject();
            data.addProperty("field", field);
            data.addProperty("color", color);
            data.addProperty("msg", str(item, "name"));
            data.addProperty("sfs", str(item, color));
            data.addProperty("updateTime", stored == null ? 0 : stored.get("reportTimeStamp").getAsLong());
            data.addProperty("language", "zh_CN");
            return data;
        });

        // Charging plans: "phev" cars keep a weekday and a weekend slot, "phev2"/"phev3" cars
        // numbered plans; each path reads and writes its own kind.
        String[][] variants = {{"phev", "chargeSchedules"}, {"phev2", "chargeSchedulesV2"}, {"phev3", "chargeSchedulesV3"}};
        for (String[] variant : variants) {
            String path = TSP + "/" + variant[0];
            backend.route("GET", path + "/status", call -> {
                JsonObject car = CarRoutes.current(backend, call);
                if (car == null || !has(car, "PHEV")) {
                    return Backend.fail(29007, "车辆不支持该功能");
                }
                JsonObject plans = plans(backend, car);
                JsonObject data = new JsonObject();
                data.add("updateTime", plans.get("updateTime"));
                data.add("chargeScheduleInterval", plans.get("chargeScheduleInterval"));
                data.add("pluggedIn", plans.get("pluggedIn"));
                data.add("chargeStatus", plans.get("chargeStatus"));
                if (variant[0].equals("phev")) {
                    data.add("chargeScheduleMap", plans.get("chargeScheduleMap"));
                } else {
                    data.add(variant[1], plans.get(variant[1]));
                }
                return data;
            });

            backend.route("POST", path + "/charge/schedule", call -> {
                JsonObject car = CarRoutes.current(backend, call);
                if (car == null || !has(car, "PHEV")) {
                    return Backend.fail(29007, "车辆不支持该功能");
                }
                JsonElement list = call.body().get(variant[1]);
                if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                    return Backend.fail(40001, "充电计划为空");
                }
                for (JsonElement element : list.getAsJsonArray()) {
                    JsonObject plan = element.getAsJsonObject();
                    boolean slot = variant[0].equals("phev");
                    if (!time(plan.get(slot ? "scheduleStartTime" : "startTime"))
                            || !time(plan.get(slot ? "scheduleEndTime" : "endTime"))) {
                        return Backend.fail(40001, "充电时间无效");
                    }
                }
                String din = car.get("din").getAsString();
                JsonObject command = new JsonObject();
                command.addProperty("kind", CHARGE_KIND);
                command.addProperty("variant", variant[0]);
                command.addProperty("din", din);
                command.add("request", call.body());
                String id = backend.startCommand(command,
                        LocationRoutes.location(backend, din) != null ? "SUCCESS" : "FAIL_VEHICLE_NOT_CONNECTED");
                JsonObject data = new JsonObject();
                data.addProperty("platformResponseId", id);
                data.addProperty("status", "ONGOING");
                return data;
            });

            // Charging now: a command polled like a plan change.
            backend.route("POST", path + "/charge", call -> {
                JsonObject car = CarRoutes.current(backend, call);
                if (car == null || !has(car, "PHEV")) {
                    return Backend.fail(29007, "车辆不支持该功能");
                }
                JsonObject command = new JsonObject();
                command.addProperty("kind", CHARGE_NOW_KIND);
                command.addProperty("din", car.get("din").getAsString());
                JsonObject data = new JsonObject();
                data.addProperty("platformResponseId", backend.startCommand(command,
                        LocationRoutes.location(backend, car.get("din").getAsString()) != null ? "SUCCESS" : "FAIL_VEHICLE_NOT_CONNECTED"));
                data.addProperty("status", "ONGOING");
                return data;
            });

            backend.route("GET", path + "/command/status", call -> {
                String id = call.header("platformResponseId");
                JsonObject command = id == null ? null : backend.command(id);
                if (command == null || !(CHARGE_KIND.equals(command.get("kind").getAsString())
                        || CHARGE_NOW_KIND.equals(command.get("kind").getAsString()))) {
                    return Backend.fail(29900, "指令不存在");
                }
                String status = backend.pollCommand(id);
                if ("SUCCESS".equals(status) && !command.has("applied")) {
                    if (CHARGE_KIND.equals(command.get("kind").getAsString())) {
                        savePlans(backend, command);
                    } else {
                        plans(backend, carByDin(backend, command.get("din").getAsString())).addProperty("chargeStatus", "CHARGING");
                    }
                    command.addProperty("applied", true);
                }
                return status(status);
            });
        }
    }

    /** Whether the car may be sent a remote command of this type (by its service list). */
    static boolean supports(JsonObject car, String type) {
        switch (type) {
            case "doors":
                return has(car, "RDL");
            case "alarm":
                return has(car, "RHL");
            case "lights":
                return has(car, "ROLIGHTS");
            case "trunk_hatch":
            case "trunk_hatch_unlock":
                return has(car, "ROTRUNKUNLOCK");
            case "engine":
            case "climate_on":
            case "climate_off":
            case "comfort_on":
            case "comfort_off":
                return has(car, "RES");
            default:
                return false;
        }
    }

    /** What a remote command that has succeeded leaves in the car (once). */
    static void commandDone(Backend backend, JsonObject command) {
        if (command.has("applied")) {
            return;
        }
        command.addProperty("applied", true);
        JsonObject states = backend.state.getAsJsonObject("carStates");
        String din = command.get("din").getAsString();
        if (!states.has(din)) {
            states.add(din, new JsonObject());
        }
        JsonObject state = states.getAsJsonObject(din);
        JsonElement wanted = command.getAsJsonObject("request").get("state");
        String type = command.get("type").getAsString();
        String key = type.equals("doors") ? "doors" : type.equals("engine") ? "engine"
                : type.startsWith("trunk_hatch") ? "trunk" : null;
        if (key != null && wanted != null && !wanted.isJsonNull()) {
            state.addProperty(key, wanted.getAsString());
        }
        state.addProperty("updateTime", System.currentTimeMillis());
    }

    /** A polled command status as the app reads it: "pending" is ONGOING; cn says it in words. */
    static JsonObject status(String status) {
        String value = "pending".equals(status) ? "ONGOING" : status;
        JsonObject data = new JsonObject();
        data.addProperty("status", value);
        data.addProperty("cn", "ONGOING".equals(value) ? "执行中" : "SUCCESS".equals(value) ? "执行成功"
                : "FAIL_VEHICLE_NOT_CONNECTED".equals(value) ? "车辆未连接" : "执行失败");
        return data;
    }

    /** The stored report with each section's health (worst of its items) and the overall health. */
    private static JsonObject report(JsonObject stored) {
        JsonObject report = stored.deepCopy();
        boolean healthy = true;
        for (String[] section : SECTIONS) {
            JsonObject items = report.getAsJsonObject(section[0]);
            if (items == null) {
                continue;
            }
            String health = "green";
            for (int i = 1; i < section.length; i++) {
                String value = str(items, section[i]);
                if ("red".equals(value)) {
                    health = "red";
                } else if ("yellow".equals(value) && !"red".equals(health)) {
                    health = "yellow";
                }
            }
            items.addProperty("health", health);
            healthy &= "green".equals(health);
        }
        report.addProperty("health", healthy);
        return report;
    }

    private static void savePlans(Backend backend, JsonObject command) {
        JsonObject plans = plans(backend, carByDin(backend, command.get("din").getAsString()));
        JsonObject request = command.getAsJsonObject("request");
        String variant = command.get("variant").getAsString();
        if (variant.equals("phev")) {
            JsonObject map = plans.has("chargeScheduleMap") && plans.get("chargeScheduleMap").isJsonObject()
                    ? plans.getAsJsonObject("chargeScheduleMap") : new JsonObject();
            for (JsonElement element : request.getAsJsonArray("chargeSchedules")) {
                JsonObject slot = element.getAsJsonObject();
                map.add(slot.get("scheduleType").getAsString(), slot.deepCopy());
            }
            plans.add("chargeScheduleMap", map);
        } else {
            String key = variant.equals("phev2") ? "chargeSchedulesV2" : "chargeSchedulesV3";
            plans.add(key, request.getAsJsonArray(key).deepCopy());
        }
        plans.addProperty("updateTime", System.currentTimeMillis());
    }

    /** The car's charging plans, made empty on first use. */
    private static JsonObject plans(Backend backend, JsonObject car) {
        JsonObject all = backend.state.getAsJsonObject("chargePlans");
        String din = car.get("din").getAsString();
        if (!all.has(din)) {
            JsonObject plans = new JsonObject();
            plans.addProperty("updateTime", 0);
            plans.addProperty("chargeScheduleInterval", 1);
            plans.add("chargeScheduleMap", new JsonObject());
            plans.add("chargeSchedulesV2", new JsonArray());
            plans.add("chargeSchedulesV3", new JsonArray());
            all.add(din, plans);
        }
        return all.getAsJsonObject(din);
    }

    private static JsonObject carByDin(Backend backend, String din) {
        for (JsonElement car : backend.state.getAsJsonArray("cars")) {
            if (car.getAsJsonObject().get("din").getAsString().equals(din)) {
                return car.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject entry(Backend backend, String key, JsonObject car) {
        JsonObject all = backend.state.getAsJsonObject(key);
        return car == null || !all.has(car.get("din").getAsString()) ? null : all.getAsJsonObject(car.get("din").getAsString());
    }

    private static boolean has(JsonObject car, String service) {
        for (JsonElement element : car.getAsJsonArray("services")) {
            if (element.getAsString().equals(service)) {
                return true;
            }
        }
        return false;
    }

    /** A time of day packed as HHMM. */
    private static boolean time(JsonElement value) {
        if (value == null || !value.isJsonPrimitive()) {
            return false;
        }
        int time = value.getAsInt();
        return time >= 0 && time / 100 < 24 && time % 100 < 60;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
