// Part of the backend stand-in (see Backend): the token service.
package com.d2c.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class TokenRoutes {

    private TokenRoutes() {
    }

    static void register(Backend backend) {
        // Exchanges the host's user token for the user's identifier and a signature.
        backend.open("POST", "/v1/account/user/checkToken", call -> {
            String token = null;
            for (Map.Entry<String, JsonElement> entry : call.body().entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    token = entry.getValue().getAsString();
                }
            }
            JsonObject user = userByToken(backend, token);
            if (user == null) {
                return Backend.fail(401, "token invalid");
            }
            JsonObject data = new JsonObject();
            data.addProperty("appid", user.get("appid").getAsLong());
            data.addProperty("identifier", user.get("identifier").getAsString());
            data.addProperty("usersig", backend.issueSig(user.get("identifier").getAsString()));
            data.addProperty("isReg", true);
            return data;
        });
    }

    /** The seeded user whose token this is, or null. */
    static JsonObject userByToken(Backend backend, String token) {
        for (JsonElement user : backend.state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("token").getAsString().equals(token)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }
}
