// Stand-in for the app's own server (see ServerStandIn): the paths of activity execution, customer applications, reports (jobs 35-37),
// computed from the data and the request.
package standin.server;

final class MarketingRoutes {

    private MarketingRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
