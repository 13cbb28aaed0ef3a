// Stand-in for the WebSphere 7 client jar's JMX connector for the "iiop" protocol: on connect() it
// finds the stand-in server in the RMI registry at the URL's host and port, and the JDK's RMI
// connector does the JMX work.
package standin.websphere;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnector;
import javax.naming.Context;

public class IiopConnectorProvider implements JMXConnectorProvider {

    @Override
    public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> environment)
            throws IOException {
        if (!"iiop".equals(url.getProtocol())) {
            throw new MalformedURLException("Unsupported protocol: " + url.getProtocol());
        }
        return connector(url.getHost(), url.getPort());
    }

    /** An unconnected connector to the stand-in server at host:port. */
    static JMXConnector connector(String host, int port) throws IOException {
        // the registry's own naming, not the naming that the caller's environment or system sets
        return new RMIConnector(
            new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi"),
            Map.of(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory"));
    }
}
