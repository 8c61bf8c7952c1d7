// Part of the backend stand-in (see Backend): sharing a car (authorising another user's phone for
// a period, cancelling it, the history of grants) and the call-centre (TAN) number.
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Grants are JSON objects kept in the shared backend state under "authorizations" and appended in
 * creation order. A grant counts as running while it is not cancelled and its end time is still
 * ahead. The start route refuses a car with a running grant, so each car has at most one running
 * grant at a time.
 */
final class ShareRoutes {

    private static final String BASE = "/alfa_app_access_layer/v2/iam_gateway/car_authorize";

    private ShareRoutes() {
    }

    static void register(Backend backend) {
        // A grant: the user's car (named by din or vin) must exist and have no grant still running;
        // the phone must be a mobile number and the period must end after it starts and in the
        // future.
        backend.route("POST", BASE + "/start_authorization", call -> {
            String user = backend.userOf(call);
            String carId = call.str("din");
            String phone = call.str("phone");
            JsonObject car = car(backend, carId, user);
            if (car == null) {
                return Backend.fail(20001, "车辆不存在");
            }
            // Only 11 digits starting with 1 pass, e.g. 13800000000.
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Backend.fail(20002, "手机号格式不正确");
            }
            long start;
            long end;
            try {
                // A missing time gives a null string, and its parse failure lands in the catch
                // below.
                start = Long.parseLong(call.str("shareStartTime"));
                end = Long.parseLong(call.str("shareEndTime"));
            } catch (RuntimeException e) {
                return Backend.fail(20003, "授权时间不正确");
            }
            if (end <= start || end <= System.currentTimeMillis()) {
                return Backend.fail(20003, "授权时间不正确");
            }
            String din = str(car, "din");
            if (running(backend, din) != null) {
                return Backend.fail(20004, "该车辆已在授权中");
            }
            JsonObject grant = new JsonObject();
            grant.addProperty("owner", user);
            grant.addProperty("din", din);
            grant.addProperty("phone", phone);
            grant.addProperty("nation", call.str("nation"));
            grant.addProperty("authorizedPersonName", nameOf(backend, phone));
            grant.addProperty("shareCreadedTime", String.valueOf(System.currentTimeMillis()));
            grant.addProperty("shareStartTime", String.valueOf(start));
            grant.addProperty("shareEndTime", String.valueOf(end));
            grant.addProperty("cancelled", false);
            grants(backend).add(grant);
            return null;
        });

        // Cancels the signed-in user's running grants.
        backend.route("POST", BASE + "/cancel_authorization", call -> {
            String user = backend.userOf(call);
            int cancelled = 0;
            for (JsonElement element : grants(backend)) {
                JsonObject grant = element.getAsJsonObject();
                if (user.equals(str(grant, "owner")) && isRunning(grant)) {
                    grant.addProperty("cancelled", true);
                    // Setting the end time to now records when the grant stopped, which the
                    // history then shows.
                    grant.addProperty("shareEndTime", String.valueOf(System.currentTimeMillis()));
                    cancelled++;
                }
            }
            return cancelled == 0 ? Backend.fail(20005, "当前没有生效中的授权") : null;
        });

        // The signed-in user's grants, newest first.
        backend.route("POST", BASE + "/get_authorization_history", call -> {
            String user = backend.userOf(call);
            JsonArray records = new JsonArray();
            JsonArray all = grants(backend);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject grant = all.get(i).getAsJsonObject();
                if (user.equals(str(grant, "owner"))) {
                    JsonObject record = new JsonObject();
                    for (String key : new String[]{"shareCreadedTime", "shareStartTime", "shareEndTime",
                            "authorizedPersonName", "phone"}) {
                        record.add(key, grant.get(key));
                    }
                    records.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.add("authorizationRecord", records);
            return data;
        });

        // The call-centre number.
        backend.route("GET", "/alfa_app_access_layer/v1/tsp/tan/number", call -> {
            JsonObject data = new JsonObject();
            data.add("tanPhone", backend.state.getAsJsonObject("callCenter").get("tanPhone"));
            return data;
        });
    }

    private static JsonArray grants(Backend backend) {
        if (!backend.state.has("authorizations")) {
            backend.state.add("authorizations", new JsonArray());
        }
        return backend.state.getAsJsonArray("authorizations");
    }

    private static boolean isRunning(JsonObject grant) {
        return !grant.get("cancelled").getAsBoolean()
                && Long.parseLong(str(grant, "shareEndTime")) > System.currentTimeMillis();
    }

    static JsonObject running(Backend backend, String din) {
        for (JsonElement element : grants(backend)) {
            JsonObject grant = element.getAsJsonObject();
            if (din.equals(str(grant, "din")) && isRunning(grant)) {
                return grant;
            }
        }
        return null;
    }

    /** The user's car whose din or vin this is, or null. */
    private static JsonObject car(Backend backend, String id, String user) {
        if (id == null || !backend.state.has("cars")) {
            return null;
        }
        for (JsonElement element : backend.state.getAsJsonArray("cars")) {
            JsonObject car = element.getAsJsonObject();
            // The owner must match too, so another user's car is treated as not existing.
            if (user.equals(str(car, "owner")) && (id.equals(str(car, "din")) || id.equals(str(car, "vin")))) {
                return car;
            }
        }
        return null;
    }

    /** The name of the seeded user with this mobile number, or the number itself. */
    private static String nameOf(Backend backend, String phone) {
        for (JsonElement element : backend.state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (phone.equals(str(user, "mobile"))) {
                return str(user, "name");
            }
        }
        return phone;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
