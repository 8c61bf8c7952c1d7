// Part of the backend stand-in (see Backend): the user's favourite addresses, kept per user
// under "favorites" as {favoriteAddressId, name, address, latitude, longitude} (coordinates as
// text, as the app reads them), with "type" 1 for the home and 2 for the company address (at
// most one each; these two are not in the list of favourites).
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FavoriteAddressRoutes {

    private static final String BASE = "/alfa_app_access_layer/v1/tsp/vf/favorite_address";

    private FavoriteAddressRoutes() {
    }

    static void register(Backend backend) {
        // One page (pageNum from 1) of the user's favourites, with their total.
        backend.route("GET", BASE + "/list", call -> {
            JsonArray all = favorites(backend, backend.userOf(call));
            int page = Math.max(1, intOf(call.query.get("pageNum"), 1));
            int size = Math.max(1, intOf(call.query.get("pageSize"), 10));
            JsonArray slice = new JsonArray();
            JsonArray plain = new JsonArray();
            for (JsonElement favorite : all) {
                if (type(favorite.getAsJsonObject()) == 0) {
                    plain.add(favorite);
                }
            }
            for (int i = (page - 1) * size; i < plain.size() && i < page * size; i++) {
                slice.add(plain.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", plain.size());
            data.add("addressList", slice);
            return data;
        });

        // Saves a favourite; a home (type 1) or company (type 2) address replaces the earlier one.
        backend.route("POST", BASE + "/add", call -> {
            JsonObject body = call.body();
            String name = call.str("name");
            int type = body.has("type") ? body.get("type").getAsInt() : 0;
            if (name == null || name.isEmpty() || call.str("latitude") == null || call.str("longitude") == null
                    || type < 0 || type > 2) {
                return Backend.fail(40001, "收藏地址参数错误");
            }
            JsonArray all = favorites(backend, backend.userOf(call));
            for (int i = all.size() - 1; i >= 0 && type != 0; i--) {
                if (type(all.get(i).getAsJsonObject()) == type) {
                    all.remove(i);
                }
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("favoriteAddressId", backend.newId("fav-"));
            favorite.addProperty("name", name);
            favorite.addProperty("address", call.str("address"));
            favorite.addProperty("latitude", call.str("latitude"));
            favorite.addProperty("longitude", call.str("longitude"));
            favorite.addProperty("type", type);
            all.add(favorite);
            JsonObject data = new JsonObject();
            data.add("favoriteAddressId", favorite.get("favoriteAddressId"));
            return data;
        });

        // The favourite with this name, if any (its id; no id when the place isn't a favourite).
        backend.route("GET", BASE, call -> {
            JsonObject data = new JsonObject();
            for (JsonElement favorite : favorites(backend, backend.userOf(call))) {
                JsonObject item = favorite.getAsJsonObject();
                if (type(item) == 0 && item.get("name").getAsString().equals(call.query.get("name"))) {
                    data.add("favoriteAddressId", item.get("favoriteAddressId"));
                    break;
                }
            }
            return data;
        });

        // The home and company addresses (each absent when not set), coordinates as numbers.
        backend.route("GET", "/alfa_app_access_layer/v1/tsp/vf/commonly_address", call -> {
            JsonObject data = new JsonObject();
            for (JsonElement favorite : favorites(backend, backend.userOf(call))) {
                JsonObject item = favorite.getAsJsonObject();
                if (type(item) != 0) {
                    JsonObject address = item.deepCopy();
                    address.remove("type");
                    address.addProperty("latitude", item.get("latitude").getAsDouble());
                    address.addProperty("longitude", item.get("longitude").getAsDouble());
                    data.add(type(item) == 1 ? "homeAddress" : "companyAddress", address);
                }
            }
            return data;
        });

        // Removes one favourite by its id.
        backend.route("POST", BASE + "/delete", call -> {
            String id = call.str("favoriteAddressId");
            JsonArray all = favorites(backend, backend.userOf(call));
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("favoriteAddressId").getAsString().equals(id)) {
                    all.remove(i);
                    return null;
                }
            }
            return Backend.fail(40402, "收藏地址不存在");
        });
    }

    /** The user's favourites, as saved (an empty list to start with). */
    static JsonArray favorites(Backend backend, String user) {
        if (!backend.state.has("favorites")) {
            backend.state.add("favorites", new JsonObject());
        }
        JsonObject byUser = backend.state.getAsJsonObject("favorites");
        if (!byUser.has(user)) {
            byUser.add(user, new JsonArray());
        }
        return byUser.getAsJsonArray(user);
    }

    /** 0 for a plain favourite, 1 for the home and 2 for the company address. */
    private static int type(JsonObject favorite) {
        return favorite.has("type") ? favorite.get("type").getAsInt() : 0;
    }

    private static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
