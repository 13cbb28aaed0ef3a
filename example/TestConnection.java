// The host IDE's part, done by hand: loads one saved connection's settings (DESCRIPTOR_TYPE and the
// keys that the descriptors read), creates this project's five providers, and tests every
// presentation type that each offers on that connection. Run it from the project's root as the
// README says.

import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.AppServerProvider;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.PresentationProvider;
import oracle.rc.asadapter.jboss.connection.spi.JBoss5Jsr160Provider;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7DeploymentHelperProvider;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7Jsr160Provider;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7Jsr88Provider;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7WsadminProvider;

public class TestConnection {

    /**
     * args[0] is the saved connection's properties file; run without an argument, this throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws IOException {
        Properties saved = new Properties();
        try (FileReader in = new FileReader(args[0])) {
            saved.load(in);
        }
        // Copied into a Map<String, String> because Properties is a map of Objects.
        Map<String, String> settings = new HashMap<>();
        for (String key : saved.stringPropertyNames()) {
            settings.put(key, saved.getProperty(key));
        }
        // Arguments are evaluated left to right, so the map the provider gets no longer holds
        // DESCRIPTOR_TYPE; a file without that key gives a null type.
        AppServerConnection conn = new AppServerConnection(
            new AppServerProvider(settings.remove("DESCRIPTOR_TYPE"), settings));

        PresentationProvider[] providers = {
            new JBoss5Jsr160Provider(), new Websphere7Jsr160Provider(), new Websphere7Jsr88Provider(),
            new Websphere7WsadminProvider(), new Websphere7DeploymentHelperProvider()
        };
        for (PresentationProvider provider : providers) {
            for (PresentationType<?> type : provider.getPresentationTypes(conn)) {
                // Only ConnectionException is caught: a failing type prints its message and the
                // loop goes on, while any other exception ends the run.
                try {
                    provider.testPresentation(conn, type);
                    System.out.println(type + ": OK");
                } catch (ConnectionException e) {
                    System.out.println(type + ": " + e.getMessage());
                }
            }
        }
    }
}
