// Stand-in for the app's own server (see ServerStandIn): the paths of dealers, stores, the customer map and the area pickers (jobs 19-22),
// computed from the data and the request.
package standin.server;

final class CustomerRoutes {

    private CustomerRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
