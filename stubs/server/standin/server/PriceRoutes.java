// Stand-in for the app's own server (see ServerStandIn): the paths of price lists (job 33),
// computed from the data and the request.
package standin.server;

final class PriceRoutes {

    private PriceRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
