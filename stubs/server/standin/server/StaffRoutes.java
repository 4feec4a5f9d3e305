// Stand-in for the app's own server (see ServerStandIn): the paths of internal and dealer staff (jobs 17-18),
// computed from the data and the request.
package standin.server;

final class StaffRoutes {

    private StaffRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
