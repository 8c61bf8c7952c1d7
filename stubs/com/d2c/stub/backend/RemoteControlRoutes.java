// Part of the backend stand-in (see Backend): remote commands to the car (lights, locks, ...).
// A command gets an id whose polled status moves on to a result: SUCCESS for a car that has
// reported a position (see LocationRoutes), FAIL_VEHICLE_NOT_CONNECTED for one that never has.
package com.d2c.stub.backend;

import com.google.gson.JsonObject;

final class RemoteControlRoutes {

    private static final String BASE = "/alfa_app_access_layer/v1/tsp/ro";
    private static final String KIND = "remoteControl";

    private RemoteControlRoutes() {
    }

    static void register(Backend backend) {
        // The status of a command sent below (registered first: "status" is no command type).
        backend.route("GET", BASE + "/status", call -> {
            String id = call.header("platformResponseId");
            JsonObject command = id == null ? null : backend.command(id);
            if (command == null || !KIND.equals(command.get("kind").getAsString())) {
                return Backend.fail(29900, "指令不存在");
            }
            String status = backend.pollCommand(id);
            JsonObject data = new JsonObject();
            data.addProperty("status", "pending".equals(status) ? "ONGOING" : status);
            return data;
        });

        // Sends a command of this type (the body is the app's ControlRequest) to the named car.
        backend.route("POST", BASE + "/{type}", call -> {
            JsonObject car = CarRoutes.current(backend, call);
            if (car == null) {
                return Backend.fail(29012, "车辆不存在");
            }
            String din = car.get("din").getAsString();
            JsonObject command = new JsonObject();
            command.addProperty("kind", KIND);
            command.addProperty("type", call.vars.get("type"));
            command.addProperty("din", din);
            command.add("request", call.body());
            String id = backend.startCommand(command,
                    LocationRoutes.location(backend, din) != null ? "SUCCESS" : "FAIL_VEHICLE_NOT_CONNECTED");
            JsonObject data = new JsonObject();
            data.addProperty("requestId", id);
            data.addProperty("status", "ONGOING");
            return data;
        });
    }
}
