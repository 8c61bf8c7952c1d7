// Part of the backend stand-in (see Backend): the user's account and cars (list, current car,
// details, capabilities) and whether a PIN is set.
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Answers the account and car endpoints from the backend's in-memory seed state, finding the
 * user's cars by owner identifier and then by din or vin. Only set_current_vehicle writes,
 * changing currentDin on the user record that the other routes and current() read back. For
 * vehicle/info, a din in the query is taken before the din header, a din that names none of the
 * user's cars gives the failure, and a vin that matches one of the user's cars overrides both.
 */
public final class CarRoutes {

    private static final String BASE = "/alfa_app_access_layer/v2/iam_gateway";

    private CarRoutes() {
    }

    static void register(Backend backend) {
        backend.route("POST", BASE + "/car_management/get_all_car_status", call -> {
            String user = backend.userOf(call);
            String current = user(backend, user).get("currentDin").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject car : cars(backend, user)) {
                JsonObject item = car.deepCopy();
                item.remove("services");
                item.remove("owner");
                item.addProperty("isDefault", car.get("din").getAsString().equals(current));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("numOfTotalCars", list.size());
            data.addProperty("iovCurrentVehicle", current);
            data.add("carList", list);
            return data;
        });
        backend.route("POST", BASE + "/car_management/set_current_vehicle", call -> {
            String user = backend.userOf(call);
            JsonObject car = car(backend, user, call.str("din"));
            if (car == null) {
                return Backend.fail(1, "no such car");
            }
            user(backend, user).addProperty("currentDin", car.get("din").getAsString());
            return null;
        });
        // The detail's authorizedPhone is the phone the car is shared with while a grant runs,
        // else none.
        backend.route("POST", BASE + "/car_management/get_car_detail", call -> {
            JsonObject car = car(backend, backend.userOf(call), call.str("din"));
            if (car == null) {
                return Backend.fail(1, "no such car");
            }
            JsonObject detail = car.deepCopy();
            JsonObject grant = ShareRoutes.running(backend, car.get("din").getAsString());
            detail.add("authorizedPhone", grant == null ? null : grant.get("phone"));
            return detail;
        });
        backend.route("POST", BASE + "/get_vehicle_model/query_by_din", call -> {
            JsonObject car = current(backend, call);
            JsonObject services = new JsonObject();
            for (JsonElement service : car.getAsJsonArray("services")) {
                JsonObject bean = new JsonObject();
                bean.addProperty("enable", true);
                services.add(service.getAsString(), bean);
            }
            JsonObject data = new JsonObject();
            data.add("vehicleModelServices", services);
            return data;
        });
        backend.route("GET", "/alfa_app_access_layer/v1/vehicle/info", call -> {
            String din = call.query.containsKey("din") ? call.query.get("din") : call.header("din");
            JsonObject car = din == null ? current(backend, call) : car(backend, backend.userOf(call), din);
            // A vin in the query (the home page's car, as the host named it) picks that car.
            JsonObject named = byVin(backend, backend.userOf(call), call.query.get("vin"));
            car = named != null ? named : car;
            return car == null ? Backend.fail(1, "no such car") : car;
        });
        backend.route("POST", "/alfa_app_access_layer/v2/profile/personal_center/get_personal_info", call -> {
            JsonObject user = user(backend, backend.userOf(call));
            JsonObject data = new JsonObject();
            data.addProperty("name", user.get("name").getAsString());
            data.addProperty("nick", user.get("nick").getAsString());
            data.addProperty("userPhone", user.get("mobile").getAsString());
            data.addProperty("email", user.get("email").getAsString());
            data.addProperty("iovCurrentVehicle", user.get("currentDin").getAsString());
            data.add("carInfo", current(backend, call));
            return data;
        });
        backend.route("GET", "/alfa_app_access_layer/v1/bss/app_vehicle_white", call -> {
            JsonObject car = byVin(backend, backend.userOf(call), call.query.get("vin"));
            if (car == null) {
                return Backend.fail(1, "no such car");
            }
            JsonObject data = new JsonObject();
            data.addProperty("vin", car.get("vin").getAsString());
            data.addProperty("vhr", car.getAsJsonArray("services").contains(new JsonPrimitive("VHR")));
            data.addProperty("vha", car.getAsJsonArray("services").contains(new JsonPrimitive("VHA")));
            return data;
        });
        backend.route("GET", "/alfa_app_access_layer/v1/vehicle/factory", call ->
                byVin(backend, backend.userOf(call), call.query.get("vin")) == null ? Backend.fail(1, "no such car") : new JsonObject());
        backend.route("GET", "/v1/vehicle/img/din/{din}", call ->
                car(backend, backend.userOf(call), call.vars.get("din")) == null ? Backend.fail(1, "no such car") : new JsonObject());
        backend.route("POST", "/alfa_app_access_layer/v2/account/pin/check_exist", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("exist", backend.state.has("pins") && backend.state.getAsJsonObject("pins").has(backend.userOf(call)));
            return data;
        });
    }

    static JsonObject user(Backend backend, String identifier) {
        for (JsonElement user : backend.state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("identifier").getAsString().equals(identifier)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's cars, in seed order. */
    static java.util.List<JsonObject> cars(Backend backend, String identifier) {
        java.util.List<JsonObject> cars = new java.util.ArrayList<>();
        for (JsonElement car : backend.state.getAsJsonArray("cars")) {
            if (car.getAsJsonObject().get("owner").getAsString().equals(identifier)) {
                cars.add(car.getAsJsonObject());
            }
        }
        return cars;
    }

    static JsonObject car(Backend backend, String identifier, String din) {
        for (JsonObject car : cars(backend, identifier)) {
            if (car.get("din").getAsString().equals(din)) {
                return car;
            }
        }
        return null;
    }

    static JsonObject byVin(Backend backend, String identifier, String vin) {
        for (JsonObject car : cars(backend, identifier)) {
            if (car.get("vin").getAsString().equals(vin)) {
                return car;
            }
        }
        return null;
    }

    /** The car the call names by its "din" header, else the user's current car. */
    public static JsonObject current(Backend backend, Backend.Call call) {
        String user = backend.userOf(call);
        String din = call.header("din");
        JsonObject car = din == null ? null : car(backend, user, din);
        return car != null ? car : car(backend, user, user(backend, user).get("currentDin").getAsString());
    }
}
