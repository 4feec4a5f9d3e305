// Stand-in for the app's own server (see ServerStandIn): the paths of messages and notices (jobs 11-12),
// computed from the data and the request.
package standin.server;

final class MsgRoutes {

    private MsgRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
