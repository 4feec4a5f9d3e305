// Stand-in for the app's own server (see ServerStandIn): the paths of daily reports, punch card, daily-work templates, sales daily (jobs 13-16),
// computed from the data and the request.
package standin.server;

final class DailyWorkRoutes {

    private DailyWorkRoutes() {
    }

    static void register(ServerStandIn server) {
    }
}
