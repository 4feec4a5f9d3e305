// Stand-in for the app's own server (see ServerStandIn): the paths of the account and the main screen: register, passwords, settings, version (jobs 4-9),
// computed from the data and the request.
package standin.server;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
