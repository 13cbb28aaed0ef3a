package oracle.rc.asadapter;

import static oracle.rc.asadapter.TestConnections.WEBSPHERE_7;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.rc.asadapter.connection.AppServerConnection;

/**
 * The stand-in server (stubs/websphere), started once in a child JVM for the tests that use it and
 * stopped when they end; JMX on RMI_PORT and SOAP_PORT, hosting CELL, NODE and SERVER.
 */
class StandIn
{
    /** The stand-in client jar's folder; the jar is never on the tests' class path. */
    static final String RUNTIMES = Path.of("stubs/websphere/target").toAbsolutePath().toString();
    /**
     * Resolved against the working directory, like RUNTIMES, so the tests must run from the
     * project root.
     */
    static final String SCRIPT_FILE = Path.of("stubs/websphere/bin/wsadmin.sh").toAbsolutePath().toString();
    static final String CELL = "devNode01Cell";
    static final String NODE = "devNode02";
    static final String SERVER = "server1";
    /**
     * Static fields initialize in textual order, so both ports are picked before the static block
     * starts the server on them.
     */
    static final String RMI_PORT = freePort();
    static final String SOAP_PORT = freePort();

    static
    {
        try
        {
            // Same JDK as the tests; the client jar alone is the child's class path, and its
            // arguments are the ports and names the connections use.
            Process server = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", RUNTIMES + "/com.ibm.ws.admin.client_7.0.0.jar", "standin.websphere.StandInServer",
                RMI_PORT, SOAP_PORT, CELL, NODE, SERVER)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Ends the child when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Blocks until the child's first output line; if the child exits first, readLine gives
            // null and startup fails. Stderr is inherited, so its errors show.
            String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            if (!"ready".equals(ready))
                throw new IllegalStateException("The stand-in server did not start: " + ready);
        }
        catch (IOException e)
        {
            // Thrown from a static block, this fails StandIn's initialization, so every test that
            // uses it errors.
            throw new UncheckedIOException(e);
        }
    }

    static String freePort()
    {
        // Port 0 lets the system pick a free port, which is released again when the socket closes.
        try (ServerSocket socket = new ServerSocket(0))
        {
            return String.valueOf(socket.getLocalPort());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** The number of JMX connections open to the stand-in server on the port. */
    static int openConnections(String port) throws Exception
    {
        try (JMXConnector connector = JMXConnectorFactory.connect(
                 new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + RMI_PORT + "/jmxrmi")))
        {
            return ((String[])connector.getMBeanServerConnection()
                .getAttribute(new ObjectName("standin:type=Connector,port=" + port), "ConnectionIds")).length;
        }
    }

    /** A WebSphere 7 connection to the stand-in server; settings: key, value... that replace its own. */
    static AppServerConnection websphere(String... settings)
    {
        // The caller's pairs come after these, and connect keeps a key's last value, so
        // websphere("RMI_PORT", "1") sets RMI_PORT to 1.
        String[] own = { "HOSTNAME", "localhost", "RMI_PORT", RMI_PORT, "SOAP_PORT", SOAP_PORT,
                         "ENABLE_JMX", "Y", "RUNTIMES_PATH", RUNTIMES, "SCRIPT_FILE", SCRIPT_FILE,
                         "TARGET_CELL", CELL, "TARGET_NODE", NODE, "SERVER_NAME", SERVER };
        return TestConnections.connect(WEBSPHERE_7,
                                       Stream.concat(Arrays.stream(own), Arrays.stream(settings))
                                           .toArray(String[]::new));
    }
}
