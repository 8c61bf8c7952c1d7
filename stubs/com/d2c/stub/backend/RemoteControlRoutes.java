// Part of the backend stand-in (see Backend): remote commands to the car (lights, locks, ...).
// A command gets an id whose polled status moves on to a result: SUCCESS for a car that has
// reported a position (see LocationRoutes), FAIL_VEHICLE_NOT_CONNECTED for one that never has.
// A type the car has no service for is refused; what a command changes is kept (VehicleRoutes).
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
            if ("SUCCESS".equals(status)) {
                VehicleRoutes.commandDone(backend, command);
            }
            return VehicleRoutes.status(status);
        });

        // Sends a command of this type (the body is the app's ControlRequest) to the named car;
        // "ro2" is the same for the trunk.
        Backend.Handler send = call -> {
            JsonObject car = CarRoutes.current(backend, call);
            if (car == null) {
                return Backend.fail(29012, "车辆不存在");
            }
            if (!VehicleRoutes.supports(car, call.vars.get("type"))) {
                return Backend.fail(29007, "车辆不支持该功能");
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
            data.addProperty("platformResponseId", id);
            data.addProperty("status", "ONGOING");
            data.addProperty("cn", "执行中");
            return data;
        };
        backend.route("POST", BASE + "/{type}", send);
        backend.route("POST", BASE + "2/{type}", send);
    }
}
