// Stand-in for the host IDE's adapter framework: a kind of object a connection is presented as.
package oracle.rc.asadapter.connection;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.management.MBeanServerConnection;

public interface PresentationType<T> {

    PresentationType<MBeanServerConnection> JSR160 =
        new Default<>("JSR-160", "MBean Server", MBeanServerConnection.class);

    PresentationType<DeploymentManager> JSR88 =
        new Default<>("JSR-88", "Deployment Manager", DeploymentManager.class);

    class Default<T> implements PresentationType<T> {
        private final String name_;

        public Default(String id, String name, Class<T> type) {
            name_ = name;
        }

        @Override
        public String toString() {
            return name_;
        }
    }
}
