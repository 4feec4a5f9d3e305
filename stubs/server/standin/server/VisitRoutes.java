// Stand-in for the app's own server (see ServerStandIn): the paths of customer visits and check records (jobs 23-24),
// computed from the data and the request.
package standin.server;

final class VisitRoutes {

    private VisitRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
