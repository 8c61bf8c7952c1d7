// Part of the backend stand-in (see Backend): the off-road trips the car recorded, kept per user
// under "offRoadTrips" as {tripId, vin, tripName, startTime} (startTime: milliseconds as text).
// The app lists them a page at a time (newest first), reads one, renames and deletes them.
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class OffRoadRoutes {

    private static final String BASE = "/alfa_app_access_layer/v1/off-road/trip";

    private OffRoadRoutes() {
    }

    static void register(Backend backend) {
        // One page (pageNum from 1) of the car's trips, newest first, with the number of pages.
        backend.route("GET", BASE + "/list", call -> {
            List<JsonObject> trips = trips(backend, backend.userOf(call), call.query.get("vin"));
            trips.sort((a, b) -> Long.compare(Long.parseLong(b.get("startTime").getAsString()),
                    Long.parseLong(a.get("startTime").getAsString())));
            int size = Math.max(1, intOf(call.query.get("pageSize"), 10));
            int page = Math.max(1, intOf(call.query.get("pageNum"), 1));
            JsonArray slice = new JsonArray();
            for (int i = (page - 1) * size; i < trips.size() && i < page * size; i++) {
                slice.add(view(trips.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("data", slice);
            data.addProperty("totalPage", (trips.size() + size - 1) / size);
            return data;
        });

        backend.route("GET", BASE + "/detail", call -> {
            JsonObject trip = find(backend, backend.userOf(call), call.query.get("tripId"));
            return trip == null ? Backend.fail(40403, "行程不存在") : view(trip);
        });

        // Renames one trip; the name may not be empty.
        backend.route("POST", BASE + "/update/tripName", call -> {
            String name = call.str("tripName");
            if (name == null || name.trim().isEmpty()) {
                return Backend.fail(40001, "行程名称不能为空");
            }
            JsonObject trip = find(backend, backend.userOf(call), call.str("tripId"));
            if (trip == null) {
                return Backend.fail(40403, "行程不存在");
            }
            trip.addProperty("tripName", name);
            return null;
        });

        // Deletes the trips whose ids the body lists (a JSON array).
        backend.route("POST", BASE + "/del", call -> {
            JsonElement body = call.bodyText.isEmpty() ? null : JsonParser.parseString(call.bodyText);
            Set<String> ids = new HashSet<>();
            if (body != null && body.isJsonArray()) {
                for (JsonElement id : body.getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
            }
            JsonArray all = all(backend, backend.userOf(call));
            int removed = 0;
            for (int i = all.size() - 1; i >= 0; i--) {
                if (ids.contains(all.get(i).getAsJsonObject().get("tripId").getAsString())) {
                    all.remove(i);
                    removed++;
                }
            }
            return removed == 0 ? Backend.fail(40403, "行程不存在") : new Backend.Reply(0, "删除成功", null);
        });
    }

    private static JsonArray all(Backend backend, String user) {
        if (!backend.state.has("offRoadTrips")) {
            backend.state.add("offRoadTrips", new JsonObject());
        }
        JsonObject byUser = backend.state.getAsJsonObject("offRoadTrips");
        if (!byUser.has(user)) {
            byUser.add(user, new JsonArray());
        }
        return byUser.getAsJsonArray(user);
    }

    /** The user's trips of this car (all of them when no vin is given). */
    private static List<JsonObject> trips(Backend backend, String user, String vin) {
        List<JsonObject> trips = new ArrayList<>();
        for (JsonElement trip : all(backend, user)) {
            if (vin == null || vin.isEmpty() || vin.equals(trip.getAsJsonObject().get("vin").getAsString())) {
                trips.add(trip.getAsJsonObject());
            }
        }
        return trips;
    }

    private static JsonObject find(Backend backend, String user, String tripId) {
        for (JsonElement trip : all(backend, user)) {
            if (trip.getAsJsonObject().get("tripId").getAsString().equals(tripId)) {
                return trip.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject view(JsonObject trip) {
        JsonObject item = new JsonObject();
        item.add("tripId", trip.get("tripId"));
        item.add("tripName", trip.get("tripName"));
        item.add("startTime", trip.get("startTime"));
        return item;
    }

    private static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
