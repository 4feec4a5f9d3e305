// Stand-in for the app's own server (see ServerStandIn): the paths of write-offs, TP statements and promotions (jobs 38-40),
// computed from the data and the request.
package standin.server;

final class WriteOffRoutes {

    private WriteOffRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
