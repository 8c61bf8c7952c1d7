// Part of the backend stand-in (see Backend): registers the endpoint groups.
package com.d2c.stub.backend;

/**
 * Calls each group's register on the same backend, one after another.
 */
final class Routes {

    private Routes() {
    }

    static void registerAll(Backend backend) {
        TokenRoutes.register(backend);
        UserRoutes.register(backend);
        CarRoutes.register(backend);
        ShareRoutes.register(backend);
        BehaviorRoutes.register(backend);
        LocationRoutes.register(backend);
        FavoriteAddressRoutes.register(backend);
        TripRoutes.register(backend);
        RemoteControlRoutes.register(backend);
        VehicleRoutes.register(backend);
        OffRoadRoutes.register(backend);
        OrderRoutes.register(backend);
        HomeRoutes.register(backend);
    }
}
