// Stand-in for the WebSphere 7 client jar's JSR-88 deployment factory: for
// "deployer:WebSphere:host:port" it connects to the stand-in server at host:port; its manager
// gives one target per hosted server and closes the connection on release().
package standin.websphere;

import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

/**
 * Splits the text after the prefix on colons into host and port, connects through
 * IiopConnectorProvider and wraps the connection in a proxy manager; a bad port surfaces as
 * DeploymentManagerCreationException.
 */
public class StandInDeploymentFactory implements DeploymentFactory {
    private static final String URI_PREFIX = "deployer:WebSphere:";

    @Override
    public boolean handlesURI(String uri) {
        return uri.startsWith(URI_PREFIX);
    }

    @Override
    public DeploymentManager getDeploymentManager(String uri, String user, String password)
            throws DeploymentManagerCreationException {
        if (!handlesURI(uri)) {
            throw new DeploymentManagerCreationException("Not a WebSphere deployer URI: " + uri);
        }
        String[] hostPort = uri.substring(URI_PREFIX.length()).split(":");
        try {
            JMXConnector connector =
                IiopConnectorProvider.connector(hostPort[0], Integer.parseInt(hostPort[1]));
            connector.connect();
            return manager(connector);
        } catch (IOException | RuntimeException e) {
            throw new DeploymentManagerCreationException(e.toString());
        }
    }

    /** getTargets() and release(); every other method is unsupported. */
    private static DeploymentManager manager(JMXConnector connector) {
        return (DeploymentManager) Proxy.newProxyInstance(
            DeploymentManager.class.getClassLoader(), new Class<?>[] { DeploymentManager.class },
            (proxy, method, args) -> {
                switch (method.getName()) {
                case "getTargets":
                    try {
                        return StandInServer.servers(connector.getMBeanServerConnection()).stream()
                            .map(StandInDeploymentFactory::target).toArray(Target[]::new);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                case "release":
                    connector.close();
                    return null;
                default:
                    throw new UnsupportedOperationException(method.getName());
                }
            });
    }

    private static Target target(ObjectName server) {
        return new Target() {
            public String getName() {
                return server.getKeyProperty("name");
            }

            public String getDescription() {
                return server.toString();
            }
        };
    }

    @Override
    public DeploymentManager getDisconnectedDeploymentManager(String uri) {
        throw new UnsupportedOperationException("getDisconnectedDeploymentManager");
    }

    /**
     * In JSR-88, getDisplayName and getProductVersion return strings naming the product; this stub
     * throws for both.
     */
    @Override
    public String getDisplayName() {
        throw new UnsupportedOperationException("getDisplayName");
    }

    @Override
    public String getProductVersion() {
        throw new UnsupportedOperationException("getProductVersion");
    }
}
