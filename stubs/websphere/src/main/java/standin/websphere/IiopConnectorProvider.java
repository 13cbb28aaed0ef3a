// Stand-in for the WebSphere 7 client jar's JMX connector for the "iiop" protocol: it finds the
// stand-in server in the RMI registry at the URL's host and port, and the JDK's RMI connector does
// the JMX work.
package standin.websphere;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnector;
import javax.management.remote.rmi.RMIServer;

public class IiopConnectorProvider implements JMXConnectorProvider {

    @Override
    public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> environment)
            throws IOException {
        if (!"iiop".equals(url.getProtocol())) {
            throw new MalformedURLException("Unsupported protocol: " + url.getProtocol());
        }
        return connector(url.getHost(), url.getPort(), environment);
    }

    /** An unconnected connector to the stand-in server at host:port. */
    static JMXConnector connector(String host, int port, Map<String, ?> environment)
            throws IOException {
        try {
            RMIServer server = (RMIServer) LocateRegistry.getRegistry(host, port).lookup("jmxrmi");
            return new RMIConnector(server, environment);
        } catch (NotBoundException e) {
            throw new IOException("No JMX server at " + host + ":" + port, e);
        }
    }
}
