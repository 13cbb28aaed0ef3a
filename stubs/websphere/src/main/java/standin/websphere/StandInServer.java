// Stand-in for a WebSphere 7 or JBoss 5 server: serves the platform MBean server over JMX/RMI (an
// RMI registry with "jmxrmi") on each port given, registering each connector server as
// standin:type=Connector,port=PORT, and registers one MBean for the server that it hosts, which
// the stand-in deployment manager and wsadmin read.
package standin.websphere;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

public class StandInServer {
    /** The hosted server's MBean; its name holds the cell, node and server names. */
    public interface ServerMBean {
        String getName();
    }

    /** Arguments: PORT... [CELL NODE SERVER]. Prints "ready" once every port serves. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.rmi.server.hostname", "localhost");
        MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
        List<String> names = new ArrayList<>();
        for (String arg : args) {
            if (!arg.matches("\\d+")) {
                names.add(arg);
                continue;
            }
            LocateRegistry.createRegistry(Integer.parseInt(arg));
            JMXServiceURL url =
                new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + arg + "/jmxrmi");
            JMXConnectorServer connectorServer =
                JMXConnectorServerFactory.newJMXConnectorServer(url, null, mbeans);
            mbeans.registerMBean(connectorServer, new ObjectName("standin:type=Connector,port=" + arg));
            connectorServer.start();
        }
        if (names.size() == 3) {
            String server = names.get(2);
            ObjectName name = new ObjectName("standin:type=Server,cell=" + names.get(0)
                                             + ",node=" + names.get(1) + ",name=" + server);
            mbeans.registerMBean(new StandardMBean(() -> server, ServerMBean.class), name);
        }
        System.out.println("ready");
        Thread.currentThread().join();
    }

    /** The names of the servers that the server behind the connection hosts. */
    static Set<ObjectName> servers(MBeanServerConnection connection) throws IOException {
        try {
            return connection.queryNames(new ObjectName("standin:type=Server,*"), null);
        } catch (MalformedObjectNameException e) {
            throw new IllegalStateException(e);
        }
    }
}
