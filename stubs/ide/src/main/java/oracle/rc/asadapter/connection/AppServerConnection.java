// Stand-in for the host IDE's adapter framework: a connection open on a saved one.
package oracle.rc.asadapter.connection;

public class AppServerConnection {
    private final AppServerProvider provider_;

    public AppServerConnection(AppServerProvider provider) {
        provider_ = provider;
    }

    public AppServerProvider getAppServerProvider() {
        return provider_;
    }
}
