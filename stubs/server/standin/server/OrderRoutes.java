// Stand-in for the app's own server (see ServerStandIn): the paths of orders, balances, receiver addresses, the home order list (jobs 28, 30, 32, 34),
// computed from the data and the request.
package standin.server;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
