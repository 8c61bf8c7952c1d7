// Part of the backend stand-in (see Backend): the user's favourite addresses, kept per user
// under "favorites" as {favoriteAddressId, name, address, latitude, longitude} (coordinates as
// text, as the app reads them).
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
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
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                slice.add(all.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.add("addressList", slice);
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

    private static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
