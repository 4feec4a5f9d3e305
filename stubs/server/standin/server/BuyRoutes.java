// Stand-in for the app's own server (see ServerStandIn): the paths of the dealer home, goods, cart and order submission (jobs 25-27, 29, 31),
// computed from the data and the request.
package standin.server;

final class BuyRoutes {

    private BuyRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
